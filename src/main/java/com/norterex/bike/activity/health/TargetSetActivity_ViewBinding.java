/*
 * Binds TargetSetActivity's four target labels, its submit button and four tappable rows, all
 * routed to one onViewClicked(View). Only btnSubmit and rlRun among the clickables are stored in
 * the activity. rlRide, rlWalk and rlKCAL are wired for clicks but kept only here, so the activity
 * can tell them apart only by the clicked view. unbind clears the activity's fields, then detaches
 * all five listeners, and may run once.
 */
package com.norterex.bike.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class TargetSetActivity_ViewBinding implements Unbinder {
  private TargetSetActivity target;

  /**
   * One stored view per listener; unbind uses these to remove all five listeners.
   */
  private View btnSubmitView;
  private View rlRunView;
  private View rlRideView;
  private View rlWalkView;
  private View rlKCALView;

  @UiThread
  public TargetSetActivity_ViewBinding(TargetSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetSetActivity_ViewBinding(final TargetSetActivity target, View source) {
    this.target = target;

    View view;
    // The four labels are bound as typed fields with no click handling.
    target.txtRideTarget = Utils.findRequiredViewAsType(source, R.id.txtRideTarget, "field 'txtRideTarget'", TextView.class);
    target.txtWalkTarget = Utils.findRequiredViewAsType(source, R.id.txtWalkTarget, "field 'txtWalkTarget'", TextView.class);
    target.txtRunTarget = Utils.findRequiredViewAsType(source, R.id.txtRunTarget, "field 'txtRunTarget'", TextView.class);
    target.txtKCAL = Utils.findRequiredViewAsType(source, R.id.txtKCAL, "field 'txtKCAL'", TextView.class);
    // findRequiredView is used instead of the typed lookup because this view also needs a
    // listener; castView does the type check next.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlRun is both stored in the activity and clickable, like btnSubmit.
    view = Utils.findRequiredView(source, R.id.rlRun, "field 'rlRun' and method 'onViewClicked'");
    target.rlRun = Utils.castView(view, R.id.rlRun, "field 'rlRun'", RelativeLayout.class);
    rlRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlRide has no field in the activity; only its listener is wired, so the message names just
    // the method.
    view = Utils.findRequiredView(source, R.id.rlRide, "method 'onViewClicked'");
    // This stored reference is the only one to rlRide kept anywhere in these bindings, so unbind
    // depends on it.
    rlRideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as rlRide: wired for clicks, not stored in the activity.
    view = Utils.findRequiredView(source, R.id.rlWalk, "method 'onViewClicked'");
    rlWalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlKCAL follows the same pattern. Clicks on all five views reach one handler with the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.rlKCAL, "method 'onViewClicked'");
    rlKCALView = view;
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
    TargetSetActivity target = this.target;
    // After the first unbind, target is null and further calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six views that have activity fields are nulled here; the other three rows never had
    // any.
    target.txtRideTarget = null;
    target.txtWalkTarget = null;
    target.txtRunTarget = null;
    target.txtKCAL = null;
    target.btnSubmit = null;
    target.rlRun = null;

    // Listeners are removed from all five clickables, including those the activity never stored.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    rlRunView.setOnClickListener(null);
    rlRunView = null;
    // Without these three lines the rows would keep the activity reachable through their
    // listeners.
    rlRideView.setOnClickListener(null);
    rlRideView = null;
    rlWalkView.setOnClickListener(null);
    rlWalkView = null;
    rlKCALView.setOnClickListener(null);
    rlKCALView = null;
  }
}
