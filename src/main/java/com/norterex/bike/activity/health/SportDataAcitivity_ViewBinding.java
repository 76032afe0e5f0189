/*
 * Binds the sport data screen. Most lookups only fill a typed field on the activity, while btnGo,
 * btnLeft, btnRight and txtCurrentChartTime also get debounced click listeners that all call the
 * single onViewClicked with the clicked view. btnGo is both a field and a click target. The other
 * three are click targets only, so their views live just in this binding. unbind clears every
 * field first, then detaches the four listeners through the kept views, and throws if it is called
 * after the target is already cleared.
 */
package com.norterex.bike.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;
import com.norterex.bike.views.SegmentedGroup;
import com.norterex.bike.widget.SportDataTopSelectBar;

import lecho.lib.hellocharts.view.ColumnChartView;

public class SportDataAcitivity_ViewBinding implements Unbinder {
  private SportDataAcitivity target;

  private View btnGoView;

  private View btnLeftView;

  private View btnRightView;

  private View txtCurrentChartTimeView;

  @UiThread
  public SportDataAcitivity_ViewBinding(SportDataAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportDataAcitivity_ViewBinding(final SportDataAcitivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent from the layout or the view has a different
    // type, so binding fails as a whole instead of leaving a null field.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", SportDataTopSelectBar.class);
    target.dateRadio = Utils.findRequiredViewAsType(source, R.id.dateRadio, "field 'dateRadio'", SegmentedGroup.class);
    target.txtSelectDay = Utils.findRequiredViewAsType(source, R.id.txtSelectDay, "field 'txtSelectDay'", TextView.class);
    target.txtSelectDayTip = Utils.findRequiredViewAsType(source, R.id.txtSelectDayTip, "field 'txtSelectDayTip'", TextView.class);
    target.txtLastDistance = Utils.findRequiredViewAsType(source, R.id.txtLastDistance, "field 'txtLastDistance'", TextView.class);
    target.txtLastDistanceTip = Utils.findRequiredViewAsType(source, R.id.txtLastDistanceTip, "field 'txtLastDistanceTip'", TextView.class);
    target.txtLastSportDay = Utils.findRequiredViewAsType(source, R.id.txtLastSportDay, "field 'txtLastSportDay'", TextView.class);
    target.txtLastSportTime = Utils.findRequiredViewAsType(source, R.id.txtLastSportTime, "field 'txtLastSportTime'", TextView.class);
    target.llsportChart = Utils.findRequiredViewAsType(source, R.id.llsportChart, "field 'llsportChart'", LinearLayout.class);
    target.txtTargetDayKCAL = Utils.findRequiredViewAsType(source, R.id.txtTargetDayKCAL, "field 'txtTargetDayKCAL'", TextView.class);
    target.pbTarget = Utils.findRequiredViewAsType(source, R.id.pbTarget, "field 'pbTarget'", ProgressBar.class);
    target.txtRidePercent = Utils.findRequiredViewAsType(source, R.id.txtRidePercent, "field 'txtRidePercent'", TextView.class);
    target.txtWalkPercent = Utils.findRequiredViewAsType(source, R.id.txtWalkPercent, "field 'txtWalkPercent'", TextView.class);
    target.txtRunPercent = Utils.findRequiredViewAsType(source, R.id.txtRunPercent, "field 'txtRunPercent'", TextView.class);
    target.targetPercentChart = Utils.findRequiredViewAsType(source, R.id.targetPercentChart, "field 'targetPercentChart'", LinearLayout.class);
    target.txtSportDayKCAL = Utils.findRequiredViewAsType(source, R.id.txtSportDayKCAL, "field 'txtSportDayKCAL'", TextView.class);
    target.txtDurationTime = Utils.findRequiredViewAsType(source, R.id.txtDurationTime, "field 'txtDurationTime'", TextView.class);
    target.txtSpeedOrSetp = Utils.findRequiredViewAsType(source, R.id.txtSpeedOrSetp, "field 'txtSpeedOrSetp'", TextView.class);
    target.txtSpeedOrSetpTip = Utils.findRequiredViewAsType(source, R.id.txtSpeedOrSetpTip, "field 'txtSpeedOrSetpTip'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.llsportData = Utils.findRequiredViewAsType(source, R.id.llsportData, "field 'llsportData'", LinearLayout.class);
    // Like the buttons on the report screen, btnGo is looked up once and then cast, because the
    // same view both fills target.btnGo and gets a listener.
    view = Utils.findRequiredView(source, R.id.btnGo, "field 'btnGo' and method 'onViewClicked'");
    target.btnGo = Utils.castView(view, R.id.btnGo, "field 'btnGo'", Button.class);
    btnGoView = view;
    // The debouncing listener drops a second tap that arrives before its posted re-enable runs, so
    // a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtWalkTip = Utils.findRequiredViewAsType(source, R.id.txtWalkTip, "field 'txtWalkTip'", TextView.class);
    target.columnChart = Utils.findRequiredViewAsType(source, R.id.columnChart, "field 'columnChart'", ColumnChartView.class);
    target.llTargetDataBelowChart = Utils.findRequiredViewAsType(source, R.id.llTargetDataBelowChart, "field 'llTargetDataBelowChart'", LinearLayout.class);
    target.llSportDataBlowChart = Utils.findRequiredViewAsType(source, R.id.llSportDataBlowChart, "field 'llSportDataBlowChart'", LinearLayout.class);
    target.txtBelowChart = Utils.findRequiredViewAsType(source, R.id.txtBelowChart, "field 'txtBelowChart'", TextView.class);
    target.txtPeroidTip = Utils.findRequiredViewAsType(source, R.id.txtPeroidTip, "field 'txtPeroidTip'", TextView.class);
    target.txtPeroidTip1 = Utils.findRequiredViewAsType(source, R.id.txtPeroidTip1, "field 'txtPeroidTip1'", TextView.class);
    target.targetChart1 = Utils.findRequiredViewAsType(source, R.id.targetChart1, "field 'targetChart1'", ColumnChartView.class);
    target.targetChart2 = Utils.findRequiredViewAsType(source, R.id.targetChart2, "field 'targetChart2'", ColumnChartView.class);
    target.targetChart3 = Utils.findRequiredViewAsType(source, R.id.targetChart3, "field 'targetChart3'", ColumnChartView.class);
    target.targetChart4 = Utils.findRequiredViewAsType(source, R.id.targetChart4, "field 'targetChart4'", ColumnChartView.class);
    // The field name llTargetChart and the id lltargetChart differ in letter case; the lookup uses
    // the id exactly as it is written here.
    target.llTargetChart = Utils.findRequiredViewAsType(source, R.id.lltargetChart, "field 'llTargetChart'", LinearLayout.class);
    // btnLeft has no field on the activity, and the method-only message reflects that; the view is
    // held only here so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onViewClicked'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnRight is handled the same way as btnLeft, as a click target without a field, with its
    // view held in this binding for unbind.
    view = Utils.findRequiredView(source, R.id.btnRight, "method 'onViewClicked'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Even this text view is a click target and routes to the same handler, so onViewClicked must
    // expect its id next to the buttons' ids.
    view = Utils.findRequiredView(source, R.id.txtCurrentChartTime, "method 'onViewClicked'");
    txtCurrentChartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDataAcitivity target = this.target;
    // Reading the target and then nulling it makes any later unbind throw here, before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields set in the constructor are cleared here; btnLeft, btnRight and
    // txtCurrentChartTime never had fields, so they appear only in the listener cleanup below.
    target.topBar = null;
    target.dateRadio = null;
    target.txtSelectDay = null;
    target.txtSelectDayTip = null;
    target.txtLastDistance = null;
    target.txtLastDistanceTip = null;
    target.txtLastSportDay = null;
    target.txtLastSportTime = null;
    target.llsportChart = null;
    target.txtTargetDayKCAL = null;
    target.pbTarget = null;
    target.txtRidePercent = null;
    target.txtWalkPercent = null;
    target.txtRunPercent = null;
    target.targetPercentChart = null;
    target.txtSportDayKCAL = null;
    target.txtDurationTime = null;
    target.txtSpeedOrSetp = null;
    target.txtSpeedOrSetpTip = null;
    target.txtDistance = null;
    target.llsportData = null;
    target.btnGo = null;
    target.txtWalkTip = null;
    target.columnChart = null;
    target.llTargetDataBelowChart = null;
    target.llSportDataBlowChart = null;
    target.txtBelowChart = null;
    target.txtPeroidTip = null;
    target.txtPeroidTip1 = null;
    target.targetChart1 = null;
    target.targetChart2 = null;
    target.targetChart3 = null;
    target.targetChart4 = null;
    target.llTargetChart = null;

    // Listeners are detached through the views kept in this binding, because the activity's btnGo
    // field is already null at this point and the other three views never had fields.
    btnGoView.setOnClickListener(null);
    btnGoView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    txtCurrentChartTimeView.setOnClickListener(null);
    // After this last line the binding holds no views, and the target is null, so a second unbind
    // stops at the check at the top.
    txtCurrentChartTimeView = null;
  }
}
