/*
 * Connects a health screen fragment to its layout using ButterKnife. The constructor finds each
 * required view under a root view, checks its type, and stores it in a field of the fragment.
 * Eighteen of those views also get a debounced click listener, and every listener passes the
 * clicked view to the fragment's single onViewClicked method. The binding keeps its own reference
 * to each clickable view so that unbind can later take the listeners off. Unbind then clears every
 * fragment field and every listener, and it may run only once for each binding.
 */
package com.norterex.bike.fragments.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norterex.bike.R;
import com.norterex.bike.views.AdSlideView;
import com.norterex.bike.widget.CircleBar;
import com.norterex.bike.widget.HeartRateView;
import com.norterex.bike.widget.HeartStressView;
import com.norterex.bike.widget.MonthReportView;
import com.norterex.bike.widget.RoundTextView;

import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Holds the fragment between construction and unbind, plus the views that carry click listeners.
 * Each listener is an anonymous class that captures the fragment, so these views hold a reference
 * to it until unbind removes the listeners.
 */
public class HealthFragmentV2_ViewBinding implements Unbinder {
  /**
   * Non-null from the end of the constructor until unbind starts. Unbind uses it as the "still
   * bound" flag, so it must not be cleared anywhere else.
   */
  private HealthFragmentV2 target;

  /**
   * The eighteen clickable views are kept here only so unbind can reach them, including the four
   * that have no matching field in the fragment. A new clickable view needs a field here and a
   * matching pair of lines in unbind, or its listener will keep the fragment reachable.
   */
  private View imgWriteView;
  private View chartWeightView;
  private View btnTargetSetView;
  private View txtTargetDetailView;
  private View btnHealthSetView;
  private View txtCalorieDetailView;
  private View txtWalkingDetailView;
  private View txtHeartDetailView;
  private View txtStressDetailView;
  private View txtPeriodDetailView;
  private View monthReportClickView;
  private View img1View;
  private View img2View;
  private View img3View;
  private View imgCameraView;
  private View txtHealthReportDetailView;
  private View txtRideDetailView;
  private View txtRunDetailView;

  /**
   * Must run on the main thread, after the fragment's layout has been inflated under source. Every
   * lookup below is required, so a layout without any one of these ids fails the whole binding
   * with an IllegalStateException instead of leaving a null field.
   */
  @UiThread
  public HealthFragmentV2_ViewBinding(final HealthFragmentV2 target, View source) {
    this.target = target;

    // Reused scratch variable for each view that needs both a field and a listener, because the
    // same instance is cast, stored and given a listener in turn.
    View view;
    // The description string only feeds the exception message. If the id is absent,
    // findRequiredView throws and names the id and this description.
    view = Utils.findRequiredView(source, R.id.imgWrite, "field 'imgWrite' and method 'onViewClicked'");
    // castView throws an IllegalStateException that names the field if the view found is not an
    // ImageView or a subclass of it, so the layout and the fragment's field type must stay in
    // step.
    target.imgWrite = Utils.castView(view, R.id.imgWrite, "field 'imgWrite'", ImageView.class);
    imgWriteView = view;
    // Every listener sends its click to the same onViewClicked, so that method must tell the
    // sources apart by the view's id. ButterKnife's debouncing drops a second click that arrives
    // before the main thread re-enables clicks, so two quick taps run the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call. It is used for views that
    // only display data and get no listener, so the binding needs no reference of its own to them.
    target.txtcurWeight = Utils.findRequiredViewAsType(source, R.id.txtcurWeight, "field 'txtcurWeight'", TextView.class);
    target.txtGrids = Utils.findRequiredViewAsType(source, R.id.txtGrids, "field 'txtGrids'", RoundTextView.class);
    target.txtTargetWeight = Utils.findRequiredViewAsType(source, R.id.txtTargetWeight, "field 'txtTargetWeight'", TextView.class);
    target.imgUserSex = Utils.findRequiredViewAsType(source, R.id.imgUserSex, "field 'imgUserSex'", ImageView.class);
    // The weight chart is clickable as a whole: a tap anywhere on the chart goes to the shared
    // click handler, like the buttons and links do.
    view = Utils.findRequiredView(source, R.id.chartWeight, "field 'chartWeight' and method 'onViewClicked'");
    target.chartWeight = Utils.castView(view, R.id.chartWeight, "field 'chartWeight'", ColumnChartView.class);
    chartWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only widgets between the listener blocks are still required. Removing one from the
    // layout breaks binding even though no click depends on it.
    target.calorieCircleBar = Utils.findRequiredViewAsType(source, R.id.calorieCircleBar, "field 'calorieCircleBar'", CircleBar.class);
    view = Utils.findRequiredView(source, R.id.btnTargetSet, "field 'btnTargetSet' and method 'onViewClicked'");
    target.btnTargetSet = Utils.castView(view, R.id.btnTargetSet, "field 'btnTargetSet'", TextView.class);
    btnTargetSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtCurCycling = Utils.findRequiredViewAsType(source, R.id.txtCurCycling, "field 'txtCurCycling'", TextView.class);
    target.txtCurWalking = Utils.findRequiredViewAsType(source, R.id.txtCurWalking, "field 'txtCurWalking'", TextView.class);
    target.goalCyclingBar = Utils.findRequiredViewAsType(source, R.id.goalCyclingBar, "field 'goalCyclingBar'", CircleBar.class);
    target.goalWalkingBar = Utils.findRequiredViewAsType(source, R.id.goalWalkingBar, "field 'goalWalkingBar'", CircleBar.class);
    target.txtGoalCycling = Utils.findRequiredViewAsType(source, R.id.txtGoalCycling, "field 'txtGoalCycling'", TextView.class);
    target.txtGoalWalking = Utils.findRequiredViewAsType(source, R.id.txtGoalWalking, "field 'txtGoalWalking'", TextView.class);
    target.txtTodayCycling = Utils.findRequiredViewAsType(source, R.id.txtTodayCycling, "field 'txtTodayCycling'", TextView.class);
    target.txtWalkingCount = Utils.findRequiredViewAsType(source, R.id.txtWalkingCount, "field 'txtWalkingCount'", TextView.class);
    // Each detail link follows the same four steps: find, cast to TextView, remember for unbind,
    // attach the shared listener. A new link should copy all four steps.
    view = Utils.findRequiredView(source, R.id.txtTargetDetail, "field 'txtTargetDetail' and method 'onViewClicked'");
    target.txtTargetDetail = Utils.castView(view, R.id.txtTargetDetail, "field 'txtTargetDetail'", TextView.class);
    txtTargetDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHealthSet, "field 'btnHealthSet' and method 'onViewClicked'");
    target.btnHealthSet = Utils.castView(view, R.id.btnHealthSet, "field 'btnHealthSet'", TextView.class);
    btnHealthSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCalorieDetail, "field 'txtCalorieDetail' and method 'onViewClicked'");
    target.txtCalorieDetail = Utils.castView(view, R.id.txtCalorieDetail, "field 'txtCalorieDetail'", TextView.class);
    txtCalorieDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtWalkingDetail, "field 'txtWalkingDetail' and method 'onViewClicked'");
    target.txtWalkingDetail = Utils.castView(view, R.id.txtWalkingDetail, "field 'txtWalkingDetail'", TextView.class);
    txtWalkingDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtHeartDetail, "field 'txtHeartDetail' and method 'onViewClicked'");
    target.txtHeartDetail = Utils.castView(view, R.id.txtHeartDetail, "field 'txtHeartDetail'", TextView.class);
    txtHeartDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtStressDetail, "field 'txtStressDetail' and method 'onViewClicked'");
    target.txtStressDetail = Utils.castView(view, R.id.txtStressDetail, "field 'txtStressDetail'", TextView.class);
    txtStressDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPeriodDetail, "field 'txtPeriodDetail' and method 'onViewClicked'");
    target.txtPeriodDetail = Utils.castView(view, R.id.txtPeriodDetail, "field 'txtPeriodDetail'", TextView.class);
    txtPeriodDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.heartStressView = Utils.findRequiredViewAsType(source, R.id.heartStressView, "field 'heartStressView'", HeartStressView.class);
    target.txtPhysiologyDay = Utils.findRequiredViewAsType(source, R.id.txtPhysiologyDay, "field 'txtPhysiologyDay'", TextView.class);
    target.txtPhysiologyInterval = Utils.findRequiredViewAsType(source, R.id.txtPhysiologyInterval, "field 'txtPhysiologyInterval'", TextView.class);
    // The view is found under the monthReportView id and stored in the fragment's monthReportView
    // field. The binding's own copy goes in monthReportClickView, and that is the name unbind must
    // clear.
    view = Utils.findRequiredView(source, R.id.monthReportView, "field 'monthReportView' and method 'onViewClicked'");
    target.monthReportView = Utils.castView(view, R.id.monthReportView, "field 'monthReportView'", MonthReportView.class);
    monthReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtRunCount = Utils.findRequiredViewAsType(source, R.id.txtRunCount, "field 'txtRunCount'", TextView.class);
    target.txtHeart = Utils.findRequiredViewAsType(source, R.id.txtHeart, "field 'txtHeart'", TextView.class);
    target.heartRateView = Utils.findRequiredViewAsType(source, R.id.heartRateView, "field 'heartRateView'", HeartRateView.class);
    target.adSlideView = Utils.findRequiredViewAsType(source, R.id.adSlideView, "field 'adSlideView'", AdSlideView.class);
    target.imgWalking = Utils.findRequiredViewAsType(source, R.id.imgWalking, "field 'imgWalking'", ImageView.class);
    target.txtWalkingTitle = Utils.findRequiredViewAsType(source, R.id.txtWalkingTitle, "field 'txtWalkingTitle'", TextView.class);
    target.txtYear = Utils.findRequiredViewAsType(source, R.id.txtYear, "field 'txtYear'", TextView.class);
    target.txtReportStatus = Utils.findRequiredViewAsType(source, R.id.txtReportStatus, "field 'txtReportStatus'", TextView.class);
    target.txtReportTime = Utils.findRequiredViewAsType(source, R.id.txtReportTime, "field 'txtReportTime'", TextView.class);
    target.txtReportDetail = Utils.findRequiredViewAsType(source, R.id.txtReportDetail, "field 'txtReportDetail'", TextView.class);
    // The three image slots all route to the shared handler. img1 and img2 must be ImageViews.
    view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onViewClicked'");
    target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
    img1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'onViewClicked'");
    target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
    img2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img3, "field 'img3' and method 'onViewClicked'");
    // Despite its name, img3 is cast to TextView, so the layout must declare a TextView or a
    // subclass of one under this id, or castView throws.
    target.img3 = Utils.castView(view, R.id.img3, "field 'img3'", TextView.class);
    img3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Report-section views are bound here so the fragment can show or hide the title, divider and
    // detail block together.
    target.imgStatusDot = Utils.findRequiredViewAsType(source, R.id.imgStatusDot, "field 'imgStatusDot'", ImageView.class);
    // No cast is done here, so any kind of View under this id is accepted. The fragment field must
    // therefore be typed as plain View or a supertype of what it receives.
    target.lineReportDevide = Utils.findRequiredView(source, R.id.lineReportDevide, "field 'lineReportDevide'");
    target.rlReportTitle = Utils.findRequiredViewAsType(source, R.id.rlReportTitle, "field 'rlReportTitle'", RelativeLayout.class);
    target.llReportDetail = Utils.findRequiredViewAsType(source, R.id.llReportDetail, "field 'llReportDetail'", LinearLayout.class);
    // The pull-to-refresh container comes from a third-party library. Its id must sit on that
    // library's view class, or the cast fails.
    target.refreshScrollView = Utils.findRequiredViewAsType(source, R.id.refreshScrollView, "field 'refreshScrollView'", PullToRefreshScrollView.class);
    target.flCalendar = Utils.findRequiredViewAsType(source, R.id.flCalendar, "field 'flCalendar'", FrameLayout.class);
    // From here on, the views get a click listener but no fragment field, which is why the
    // descriptions mention only the method. Their only reference is the binding's own field, which
    // unbind needs to detach them.
    view = Utils.findRequiredView(source, R.id.imgCamera, "method 'onViewClicked'");
    imgCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same listener-only pattern as the camera view. The fragment reaches the source of a click
    // only through the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.txtHealthReportDetail, "method 'onViewClicked'");
    txtHealthReportDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtRideDetail, "method 'onViewClicked'");
    txtRideDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtRunDetail, "method 'onViewClicked'");
    txtRunDetailView = view;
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
    // A local copy is taken because this.target is cleared on the next lines but the fragment is
    // still needed for the field clearing below.
    HealthFragmentV2 target = this.target;
    // The target is nulled straight after this check, so a second call always lands here and
    // throws instead of clearing fields on a detached fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree. If the
    // fragment outlives its view, for example on the back stack, those views can then be garbage
    // collected, and later code that touches a field fails fast with a NullPointerException
    // instead of updating a detached view.
    target.imgWrite = null;
    target.txtcurWeight = null;
    target.txtGrids = null;
    target.txtTargetWeight = null;
    target.imgUserSex = null;
    target.chartWeight = null;
    target.calorieCircleBar = null;
    target.btnTargetSet = null;
    target.txtCurCycling = null;
    target.txtCurWalking = null;
    target.goalCyclingBar = null;
    target.goalWalkingBar = null;
    target.txtGoalCycling = null;
    target.txtGoalWalking = null;
    target.txtTodayCycling = null;
    target.txtWalkingCount = null;
    target.txtTargetDetail = null;
    target.btnHealthSet = null;
    target.txtCalorieDetail = null;
    target.txtWalkingDetail = null;
    target.txtHeartDetail = null;
    target.txtStressDetail = null;
    target.txtPeriodDetail = null;
    target.heartStressView = null;
    target.txtPhysiologyDay = null;
    target.txtPhysiologyInterval = null;
    target.monthReportView = null;
    target.txtRunCount = null;
    target.txtHeart = null;
    target.heartRateView = null;
    target.adSlideView = null;
    target.imgWalking = null;
    target.txtWalkingTitle = null;
    target.txtYear = null;
    target.txtReportStatus = null;
    target.txtReportTime = null;
    target.txtReportDetail = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.imgStatusDot = null;
    target.lineReportDevide = null;
    target.rlReportTitle = null;
    target.llReportDetail = null;
    target.refreshScrollView = null;
    target.flCalendar = null;

    // Removing each listener breaks the link from the view back to the fragment captured by the
    // anonymous class. Each field is nulled afterwards so the binding itself no longer holds the
    // views. These calls assume the constructor finished, since every field here is dereferenced
    // without a null check.
    imgWriteView.setOnClickListener(null);
    imgWriteView = null;
    chartWeightView.setOnClickListener(null);
    chartWeightView = null;
    btnTargetSetView.setOnClickListener(null);
    btnTargetSetView = null;
    txtTargetDetailView.setOnClickListener(null);
    txtTargetDetailView = null;
    btnHealthSetView.setOnClickListener(null);
    btnHealthSetView = null;
    txtCalorieDetailView.setOnClickListener(null);
    txtCalorieDetailView = null;
    txtWalkingDetailView.setOnClickListener(null);
    txtWalkingDetailView = null;
    txtHeartDetailView.setOnClickListener(null);
    txtHeartDetailView = null;
    txtStressDetailView.setOnClickListener(null);
    txtStressDetailView = null;
    txtPeriodDetailView.setOnClickListener(null);
    txtPeriodDetailView = null;
    // This clears the month report view's listener through the binding's own field name, which
    // differs from both its id and the fragment's field.
    monthReportClickView.setOnClickListener(null);
    monthReportClickView = null;
    img1View.setOnClickListener(null);
    img1View = null;
    img2View.setOnClickListener(null);
    img2View = null;
    img3View.setOnClickListener(null);
    img3View = null;
    // The last four pairs cover the listener-only views. They have no fragment field, so
    // forgetting them here would leave their listeners, and the fragment those listeners capture,
    // still attached.
    imgCameraView.setOnClickListener(null);
    imgCameraView = null;
    txtHealthReportDetailView.setOnClickListener(null);
    txtHealthReportDetailView = null;
    txtRideDetailView.setOnClickListener(null);
    txtRideDetailView = null;
    txtRunDetailView.setOnClickListener(null);
    txtRunDetailView = null;
  }
}
