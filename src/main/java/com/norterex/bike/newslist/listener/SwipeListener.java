package com.norterex.bike.newslist.listener;

import com.norterex.bike.newslist.view.ZSwipeItem;

/**
 * Callbacks a ZSwipeItem reports while it opens, closes or is dragged; onUpdate gives the current
 * offsets, and onHandRelease gives the fling velocity when the finger lifts.
 */
public interface SwipeListener {
    /**
     * 开始打开
     */
    void onStartOpen(final ZSwipeItem layout);

    /**
     * 打开的时候
     */
    void onOpen(final ZSwipeItem layout);

    /**
     * 开始关闭
     */
    void onStartClose(final ZSwipeItem layout);

    /**
     * 关闭
     */
    void onClose(final ZSwipeItem layout);

    /**
     * 更新
     * @param leftOffset 左偏移
     * @param topOffset  Y方向的偏移
     */
    void onUpdate(final ZSwipeItem layout, final int leftOffset, final int topOffset);

    /**
     * 处理释放后的方向
     * @param xvel  X方向的速度
     * @param yvel  Y方向的速度
     */
    void onHandRelease(final ZSwipeItem layout, final float xvel, final float yvel);
}
