/*
 * Binds DayWheelPicker's view fields to views in the inflated layout and clears them again. The
 * constructor finds each id in source, checks its type and assigns the matching target field. The
 * cancel and confirm buttons also get click listeners that forward to target.onViewClicked. unbind
 * nulls the target fields and both click listeners, and it can run only once.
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

public class DayWheelPicker_ViewBinding implements Unbinder {
  private DayWheelPicker target;

  private View btnCancleView;
  private View btnConfirmView;

  @UiThread
  public DayWheelPicker_ViewBinding(final DayWheelPicker target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id. The text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.btnCancle, "field 'btnCancle' and method 'onViewClicked'");
    target.btnCancle = Utils.castView(view, R.id.btnCancle, "field 'btnCancle'", TextView.class);
    // Kept so that unbind can remove the listener.
    btnCancleView = view;
    // DebouncingOnClickListener drops clicks that come too soon after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mainWheelLeft = Utils.findRequiredViewAsType(source, R.id.main_wheel_left, "field 'mainWheelLeft'", WheelPicker.class);
    target.txtFirstTip = Utils.findRequiredViewAsType(source, R.id.txtFirstTip, "field 'txtFirstTip'", TextView.class);
    target.mainWheelMiddle = Utils.findRequiredViewAsType(source, R.id.main_wheel_middle, "field 'mainWheelMiddle'", WheelPicker.class);
    target.txtSecondTip = Utils.findRequiredViewAsType(source, R.id.txtSecondTip, "field 'txtSecondTip'", TextView.class);
    target.mainWheelRight = Utils.findRequiredViewAsType(source, R.id.main_wheel_right, "field 'mainWheelRight'", WheelPicker.class);
    target.txtThirdTip = Utils.findRequiredViewAsType(source, R.id.txtThirdTip, "field 'txtThirdTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayWheelPicker target = this.target;
    // A second unbind throws IllegalStateException, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancle = null;
    target.btnConfirm = null;
    target.mainWheelLeft = null;
    target.txtFirstTip = null;
    target.mainWheelMiddle = null;
    target.txtSecondTip = null;
    target.mainWheelRight = null;
    target.txtThirdTip = null;

    // Removing the listeners drops the anonymous listeners' reference to the fragment.
    btnCancleView.setOnClickListener(null);
    btnCancleView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
