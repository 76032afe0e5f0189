/*
 * A top bar with a back button and four type tabs (Ride, Walk, Run, Target), each shown as a label
 * plus an underline. A tap or setCurrentType puts the requested type in newType. When that differs
 * from currentType, switchBg resets the old tab, highlights the new one and commits newType into
 * currentType. Only taps then notify a context that implements ITopSelectBar. The back button
 * finishes the hosting Activity.
 */
package com.norterex.bike.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norterex.bike.R;

public class SportDataTopSelectBar extends LinearLayout {

    private ImageView btnBack;
    private TextView txtTypeRide, txtTypeWalk, txtTypeRun, txtTypeTarget;
    /**
     * These underlines are restyled together with the matching labels as one pair per type.
     */
    private View lineTypeRide, lineTypeWalk, lineTypeRun, lineTypeTarget;
    /**
     * 被选中的项的类型
     * 1,骑行;2,步行;3,跑步;4,目标
     */
    private int currentType = 4;
    /**
     * The type waiting to be applied. switchBg copies it into currentType, so the two are equal
     * whenever no switch is in progress.
     */
    private int newType = 4;

    private Context context;

    public SportDataTopSelectBar(Context context) {
        super(context);
        // context is stored before intiView runs, because the inflater in intiView reads it.
        this.context = context;
        intiView();
    }

    public SportDataTopSelectBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        intiView();
    }

    public SportDataTopSelectBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        intiView();
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * A programmatic switch that restyles the tabs without notifying ITopSelectBar, and does
     * nothing if the type is already current. A value outside 1 to 4 clears the old tab's
     * highlight, highlights none, and still becomes currentType.
     */
    public void setCurrentType(int newType) {
        this.newType = newType;
        if (currentType != newType) {
            switchBg(false);
        }
    }

    private void intiView() {
        // The bar is passed as parent, so the layout's views become its children and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.health_sport_data_top_select_bar, this);
        btnBack = (ImageView) findViewById(R.id.btnBack);
        txtTypeRide = (TextView) findViewById(R.id.txtTypeRide);
        txtTypeWalk = (TextView) findViewById(R.id.txtTypeWalk);
        txtTypeRun = (TextView) findViewById(R.id.txtTypeRun);
        txtTypeTarget = (TextView) findViewById(R.id.txtTypeTarget);
        lineTypeRide = findViewById(R.id.lineTypeRide);
        lineTypeWalk = findViewById(R.id.lineTypeWalk);
        lineTypeRun = findViewById(R.id.lineTypeRun);
        lineTypeTarget = findViewById(R.id.lineTypeTarget);
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnBack:
                        ((Activity) getContext()).finish();
                        break;
                    case R.id.txtTypeRide:
                        newType = 1;
                        break;
                    case R.id.txtTypeWalk:
                        newType = 2;
                        break;
                    case R.id.txtTypeRun:
                        newType = 3;
                        break;
                    case R.id.txtTypeTarget:
                        newType = 4;
                        break;
                }
                // Tapping the tab that is already selected changes nothing and sends no callback.
                if (currentType != newType) {
                    switchBg(true);
                }
            }
        };
        btnBack.setOnClickListener(onClickListener);
        txtTypeRide.setOnClickListener(onClickListener);
        txtTypeWalk.setOnClickListener(onClickListener);
        txtTypeRun.setOnClickListener(onClickListener);
        txtTypeTarget.setOnClickListener(onClickListener);
    }

    private void switchBg(boolean isCallback) {
        // The old tab is reset to common_txt text and a white underline before the new one turns
        // common_green, so only one tab is highlighted after the call.
        switch (currentType) {
            case 1:
                txtTypeRide.setTextColor(getResources().getColor(R.color.common_txt));
                lineTypeRide.setBackground(getResources().getDrawable(R.color.white));
                break;
            case 2:
                txtTypeWalk.setTextColor(getResources().getColor(R.color.common_txt));
                lineTypeWalk.setBackground(getResources().getDrawable(R.color.white));
                break;
            case 3:
                txtTypeRun.setTextColor(getResources().getColor(R.color.common_txt));
                lineTypeRun.setBackground(getResources().getDrawable(R.color.white));
                break;
            case 4:
                txtTypeTarget.setTextColor(getResources().getColor(R.color.common_txt));
                lineTypeTarget.setBackground(getResources().getDrawable(R.color.white));
                break;
        }
        switch (newType) {
            case 1:
                txtTypeRide.setTextColor(getResources().getColor(R.color.common_green));
                lineTypeRide.setBackground(getResources().getDrawable(R.color.common_green));
                break;
            case 2:
                txtTypeWalk.setTextColor(getResources().getColor(R.color.common_green));
                lineTypeWalk.setBackground(getResources().getDrawable(R.color.common_green));
                break;
            case 3:
                txtTypeRun.setTextColor(getResources().getColor(R.color.common_green));
                lineTypeRun.setBackground(getResources().getDrawable(R.color.common_green));
                break;
            case 4:
                txtTypeTarget.setTextColor(getResources().getColor(R.color.common_green));
                lineTypeTarget.setBackground(getResources().getDrawable(R.color.common_green));
                break;
        }
        // currentType is committed before the callback, so a listener calling getCurrentType sees
        // the new type. For example, from 4, tapping Walk resets Target, turns Walk green, sets 2,
        // then calls onDataTypeChange(2).
        currentType = newType;
        // Only taps pass true, and only a context implementing ITopSelectBar is told.
        if (isCallback && getContext() instanceof ITopSelectBar) {
            ((ITopSelectBar) getContext()).onDataTypeChange(currentType);
        }
    }

    public interface ITopSelectBar {
        void onDataTypeChange(int type);
    }
}
