/*
 * Inflates bike_account_clocked into itself with attachToRoot true, so the layout's views become
 * its direct children; it adds no logic of its own.
 */
package com.norterex.bike.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.norterex.bike.R;

/**
 * The map panel shown while the last ride is locked but not yet settled (cycling status 200).
 * It shows the same notice as AccountLockedDialog.
 */
public class BikeLockView extends LinearLayout {

    /**
     * Only the attribute constructor exists, so code cannot build this view from a Context alone.
     */
    public BikeLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bike_account_clocked, this, true);
    }
}
