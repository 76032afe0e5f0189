/*
 * Horizontal image carousel that builds one SlideImgView page per image string, a row of indicator
 * dots, and a timed auto-advance. start is the single entry point: it fills the pager and dots
 * once and schedules a Handler task, and later calls are ignored. The pager's page-change
 * callbacks move the dot highlight, remembering the previous page in lastPosition. The views come
 * from ButterKnife binding in initCtrls, so that must run before start.
 */
package com.norterex.bike.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norterex.bike.R;
import com.norterex.bike.adapter.ViewPagerAdatper;
import com.norterex.bike.utils.interactive.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片滑动View
 */

public class AdSlideView extends RelativeLayout implements ViewPager.OnPageChangeListener{
    Context context;

    /**
     * Index of the page whose dot is currently lit; its initial 0 matches the first dot being
     * selected in start.
     */
    private int lastPosition;
    private String[] data;
    private List<View> mList;
    /**
     * Handler bound to the constructing thread's looper; the auto-advance task is posted to it.
     */
    private Handler mHandler = new Handler();

    @BindView(R.id.vpAD)ViewPager viewPager;
    @BindView(R.id.llIndicator)LinearLayout llIndicator;

    public AdSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initCtrls();
    }

    private void initCtrls() {
        View v = LayoutInflater.from(context).inflate(R.layout.ad_slide, this, true);
        ButterKnife.bind(this, v);
    }

    /**
     * Set on the first non-null start, so pages and dots are built only once.
     */
    private boolean isInited = false;
    public void start(final String[] data) {

        // A null array does not mark the view as started, so a later call with real data still
        // works.
        if (data == null) {
            return;
        }

        if (isInited) {
            return;
        }

        if (!isInited) {
            isInited = true;
        }

        this.data = data;
        this.mList = new ArrayList<>();
        for (int i = 0; i <data.length; i++) {
            SlideImgView image  =new SlideImgView(this.context);
            image.showAd(data[i], getWidth() - DPIUtil.dip2px(111),
                    getHeight() - DPIUtil.dip2px(43));
            mList.add(image);

            // 创建点
            if (data.length >1) {
                //有多个时设置点
                ImageView pointImage = new ImageView(this.context);
                // Dots are made only for two or more images; a single image shows no indicator.
                pointImage.setImageResource(R.drawable.shape_point_selector_g);
                int PointSize = getResources().getDimensionPixelSize(R.dimen.point_size);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PointSize, PointSize);
                // Every dot after the first gets a left margin, so the spacing falls between dots
                // and not before the first.
                if (i > 0) {
                    //不是第一页 左间距
                    layoutParams.leftMargin = getResources().
                            getDimensionPixelSize(R.dimen.point_margin);
                    pointImage.setSelected(false);
                } else {
                    //第一页 第一点高亮
                    pointImage.setSelected(true);
                }
                pointImage.setLayoutParams(layoutParams);
                llIndicator.addView(pointImage);
            }
        }

        //设置适配器
        viewPager.setAdapter(new ViewPagerAdatper(mList));
        // Registers this view so onPageSelected keeps the dots in step with both swipes and the
        // auto-advance.
        viewPager.addOnPageChangeListener(this);

        if (data.length > 0) {
            // Auto-advance moves one page forward every 2000 ms and stops at the last page without
            // wrapping. With 3 pages, for example, it shows page 1 at 2 s and page 2 at 4 s; at 6
            // s it finds the last page and stops re-posting.
            mHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    if (viewPager == null) {
                        return;
                    }

                    // Reads the live position, so a manual swipe changes where the next advance
                    // starts from.
                    int currentPosition = viewPager.getCurrentItem();
                    //只有一页或已到最后一页时，不再翻页
                    if (data.length == 1 && currentPosition == 0){
                        return;
                    }

                    if (currentPosition == viewPager.getAdapter().getCount() - 1) {
                        return;
                    }

                    viewPager.setCurrentItem(currentPosition + 1);
                    mHandler.postDelayed(this, 2000);
                }
            }, 2000);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 设置高亮   ,设置前一个为不高亮 ，设置当前position的点高亮
        llIndicator.getChildAt(position).setSelected(true);
        // The previous dot is cleared after the new one is lit, using the lastPosition saved on
        // the previous selection.
        llIndicator.getChildAt(lastPosition).setSelected(false);

        lastPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
