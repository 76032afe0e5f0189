/*
 * Binds the picker's annotated fields to views found by id in the inflated layout and routes both
 * button clicks to onViewClicked. The constructor does all lookups at once and fails at once if a
 * required view is missing or has the wrong type. unbind nulls every bound field and detaches the
 * click listeners, and it can run only once per binding.
 */
package com.norterex.bike.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.norterex.bike.R;

public class TwoColumnWheelPicker_ViewBinding implements Unbinder {
  /**
   * Held until unbind so it can clear the fields; null afterwards marks the binding as spent.
   */
  private TwoColumnWheelPicker target;

  private View viewBtnCancle;
  private View viewBtnConfirm;

  @UiThread
  public TwoColumnWheelPicker_ViewBinding(final TwoColumnWheelPicker target, View source) {
    this.target = target;

    View view;
    // Throws with this description in its message when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.btnCancle, "field 'btnCancle' and method 'onViewClicked'");
    target.btnCancle = Utils.castView(view, R.id.btnCancle, "field 'btnCancle'", TextView.class);
    // Kept so unbind can still detach the listener after the target's button fields are nulled.
    viewBtnCancle = view;
    // DebouncingOnClickListener drops further clicks that arrive while one is being handled, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener; only their type is checked, so a view of another class throws
    // here.
    target.mainWheelLeft = Utils.findRequiredViewAsType(source, R.id.main_wheel_left, "field 'mainWheelLeft'", WheelPicker.class);
    target.txtFirstTip = Utils.findRequiredViewAsType(source, R.id.txtFirstTip, "field 'txtFirstTip'", TextView.class);
    target.txtSecondTip = Utils.findRequiredViewAsType(source, R.id.txtSecondTip, "field 'txtSecondTip'", TextView.class);
    target.mainWheelRight = Utils.findRequiredViewAsType(source, R.id.main_wheel_right, "field 'mainWheelRight'", WheelPicker.class);
    target.txtThirdTip = Utils.findRequiredViewAsType(source, R.id.txtThirdTip, "field 'txtThirdTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoColumnWheelPicker target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancle = null;
    target.btnConfirm = null;
    target.mainWheelLeft = null;
    target.txtFirstTip = null;
    target.txtSecondTip = null;
    target.mainWheelRight = null;
    target.txtThirdTip = null;

    // Detaching the listeners stops the buttons from calling into the picker after unbind.
    viewBtnCancle.setOnClickListener(null);
    viewBtnCancle = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
