package com.norterex.bike.newslist.enums;

/**
 * 展示效果
 */
public enum ShowMode {
    /**
     * 是背后的layout平铺，前面的layout跟着拖动
     */
    LayDown,
    /**
     * 是背后的layout和前面的一起拖动
     */
    PullOut
}
