/*
 * Wraps ViewPager so that the IllegalArgumentException its touch interception can throw is caught,
 * printed and answered with false instead of propagating out of the touch dispatch.
 */
package com.norterex.bike.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores the IllegalArgumentException a multi-touch gesture on a zoomable page
 * can raise in onInterceptTouchEvent ("pointerIndex out of range").
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Declining to intercept leaves this event with the child page, so the gesture carries
            // on there instead of ending in an uncaught exception on the main thread.
            return false;
        }
    }
}
