/*
 * Shows a CircleBar filled with fixed values: the text "30", the description "df", a 45 sweep
 * angle and the red wheel colour.
 */
package com.norterex.bike.activity.health;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.norterex.bike.R;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.widget.CircleBar;

public class ChartActivity extends RxBaseActivity{
  @BindView(R.id.circleBar)
  CircleBar circleBar;
  @Override
  protected void initCtrls(Bundle savedInstanceState) {
    // If the bar was not bound, configuration is skipped instead of throwing.
    if(circleBar!=null){
      circleBar.setDisplayValue("30");
      circleBar.setDesText("df");
      circleBar.setSweepAngle(45);
      circleBar.setWheelColor(ContextCompat.getColor(this,R.color.red));
    }
  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.activity_chart;
  }
}
