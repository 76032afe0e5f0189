/*
 * A horizontal LinearLayout that inflates round_textview into itself when built. showView then
 * rebuilds its children as one small TextView per character, each with a 5dp left margin.
 */
package com.norterex.bike.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norterex.bike.R;
import com.norterex.bike.utils.interactive.DPIUtil;

public class RoundTextView extends LinearLayout {
    Context context;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initCtrls();
    }

    private void initCtrls() {
        View v = LayoutInflater.from(context).inflate(R.layout.round_textview, this, true);
        ButterKnife.bind(this, v);
    }

    /**
     * Shows one TextView per character of days in place of the cells of an earlier call. An empty
     * string leaves no cells, and null throws.
     */
    public void showView(String days) {
        // This also drops the children that initCtrls inflated, not only the cells from an earlier
        // call.
        removeAllViews();
        int len = days.length();
        for (int i = 0; i < len; i++) {
            // Inflating without a parent usually leaves the item with no layout params, so the 30
            // by 40dp fallback applies. An existing params object keeps its size and only gets the
            // margin.
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.health_round_tv_item, null, false);
            tv.setText(days.substring(i, i + 1));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(DPIUtil.dip2px(30), DPIUtil.dip2px(40));
            }
            lp.leftMargin = DPIUtil.dip2px(5);
            tv.setLayoutParams(lp);
            addView(tv);
        }

    }
}
