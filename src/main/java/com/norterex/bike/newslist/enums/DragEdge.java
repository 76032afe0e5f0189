package com.norterex.bike.newslist.enums;

/**
 * 滑拖出的方向
 */
public enum DragEdge {
    /**
     * 滑拖位于左边
     */
    Left,
    /**
     * 滑拖位于右边
     */
    Right,
    /**
     * 滑拖位于上面
     */
    Top,
    /**
     * 滑拖位于下面
     */
    Bottom
}
