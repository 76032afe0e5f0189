/*
 * Top bar for the sport record screen: a back button plus three tabs (ride, walk, run) numbered 1,
 * 2 and 3, where the chosen tab gets green text and a green underline. Every constructor inflates
 * the layout into the bar and wires one shared click listener. Clicking a tab that is not already
 * chosen calls switchBg. switchBg restores the old tab's look, highlights the new one and stores
 * its number in currentType. When the bar sits inside SportRecordListActivity, switchBg also asks
 * that activity to reload for the new number.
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
import com.norterex.bike.activity.health.SportRecordListActivity;

public class SportRecordTopSelectBar extends LinearLayout{

    private Context context;
    private ImageView btnBack;
    private TextView txtTypeRide;
    private TextView txtTypeWalk;
    private TextView txtTypeRun;
    private View lineTypeRide;
    private View lineTypeWalk;
    private View lineTypeRun;
    /**
     * Number of the chosen tab, 1 to 3; switchBg reads it to know which tab to restore before it
     * overwrites it.
     */
    private int currentType = 1;

    public SportRecordTopSelectBar(Context context) {
        super(context);
        this.context = context;
        intiView();
    }

    public SportRecordTopSelectBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        intiView();
    }

    public SportRecordTopSelectBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        intiView();
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * Only stores the number, without recolouring any tab or reloading, so the next switchBg call
     * restores the tab given here.
     */
    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    /**
     * Inflating with this bar as root attaches the layout's views as children of the bar, which is
     * why findViewById on the bar finds them right after.
     */
    private void intiView() {
        LayoutInflater.from(context).inflate(R.layout.health_sport_record_top_select_bar,this);
        btnBack = (ImageView)findViewById(R.id.btnBack);
        txtTypeRide = (TextView)findViewById(R.id.txtTypeRide);
        txtTypeWalk = (TextView)findViewById(R.id.txtTypeWalk);
        txtTypeRun = (TextView)findViewById(R.id.txtTypeRun);
        lineTypeRide = findViewById(R.id.lineTypeRide);
        lineTypeWalk = findViewById(R.id.lineTypeWalk);
        lineTypeRun = findViewById(R.id.lineTypeRun);
        View.OnClickListener clickListenerButton = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back and the three tabs share this one listener and are told apart by view id.
                switch (view.getId()){
                    case R.id.btnBack:
                        ((Activity)getContext()).finish();
                        break;
                    case R.id.txtTypeRide:
                        // Clicking the tab that is already chosen does nothing, so no repeated
                        // reload happens.
                        if(currentType != 1)
                           switchBg(1);
                        break;
                    case R.id.txtTypeWalk:
                        if(currentType != 2)
                            switchBg(2);
                        break;
                    case R.id.txtTypeRun:
                        if(currentType != 3)
                            switchBg(3);
                        break;
                 }
           }
        };
        btnBack.setOnClickListener(clickListenerButton);
        txtTypeRide.setOnClickListener(clickListenerButton);
        txtTypeWalk.setOnClickListener(clickListenerButton);
        txtTypeRun.setOnClickListener(clickListenerButton);
    }

    private void switchBg(int type) {
        // First undo the old tab: common_txt text and a white underline; a number outside 1 to 3
        // matches no case and restores nothing.
        switch (currentType){
            case 1 :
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
        }
        // Then highlight the new tab; for example, with currentType 1 a walk click calls
        // switchBg(2), the ride tab turns back to common_txt and white, the walk tab turns green,
        // and currentType becomes 2.
        switch (type){
            case 1 :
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
        }
        // Has to come after both switches, since the first switch reads the old value.
        currentType = type;
        // Hosts other than SportRecordListActivity see the tab change but get no reload call.
        if(getContext() instanceof SportRecordListActivity)
            ((SportRecordListActivity)getContext()).reLoad(currentType);
    }
}
