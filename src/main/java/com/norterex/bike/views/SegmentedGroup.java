/*
 * Styles its RadioButton children once, after inflation. Each gets a state-list background of two
 * GradientDrawables with the same tint stroke, one for the checked state and a white one
 * otherwise, plus text colours swapped to match. The corner radii depend on position, and every
 * segment after the first is pulled left by one border width. Sizes are fixed in the constructor
 * from DPIUtil: a 1 dp stroke and 5 dp corners.
 */
package com.norterex.bike.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norterex.bike.R;
import com.norterex.bike.utils.interactive.DPIUtil;

/**
 * A RadioGroup whose RadioButtons are drawn as one row of joined segments: the checked segment
 * is filled with the tint colour, the others are outlined; the outer corners are rounded.
 */
public class SegmentedGroup extends RadioGroup {

    private int tintColor;
    private int borderWidth;
    private float cornerRadius;

    public SegmentedGroup(Context context) {
        this(context, null);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        tintColor = getResources().getColor(R.color.common_green);
        borderWidth = DPIUtil.dip2px(1);
        cornerRadius = DPIUtil.dip2px(5);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only here, so buttons added in code afterwards keep their default look.
        updateBackground();
    }

    private void updateBackground() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) {
                continue;
            }
            RadioButton button = (RadioButton) child;
            float left = i == 0 ? cornerRadius : 0;
            // Only the first child gets left corners and only the last gets right corners, so a
            // single button gets both; the indices count all children, RadioButton or not.
            float right = i == count - 1 ? cornerRadius : 0;
            // Radii go in x,y pairs clockwise from the top-left corner, so top-left and
            // bottom-left take left, and top-right and bottom-right take right.
            float[] radii = {left, left, right, right, right, right, left, left};

            StateListDrawable background = new StateListDrawable();
            // States are matched in order, so the checked entry must come before the empty
            // catch-all.
            background.addState(new int[]{android.R.attr.state_checked}, segment(radii, tintColor));
            background.addState(new int[]{}, segment(radii, Color.WHITE));
            button.setBackground(background);
            // Removes the radio circle so that only the segment shows.
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_checked}, {}}, new int[]{Color.WHITE, tintColor}));

            // neighbouring segments share one border line
            if (i > 0) {
                LayoutParams lp = (LayoutParams) button.getLayoutParams();
                // e.g. with a 2 px border the second segment starts 2 px further left, over the
                // first one's right stroke, so the two strokes draw as one line.
                lp.setMargins(-borderWidth, lp.topMargin, lp.rightMargin, lp.bottomMargin);
                button.setLayoutParams(lp);
            }
        }
    }

    private GradientDrawable segment(float[] radii, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(fillColor);
        drawable.setStroke(borderWidth, tintColor);
        return drawable;
    }
}
