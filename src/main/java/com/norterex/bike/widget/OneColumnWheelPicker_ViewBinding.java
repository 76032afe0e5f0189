/*
 * Fills OneColumnWheelPicker's four view fields from an inflated layout and routes both buttons to
 * its onViewClicked. It keeps the button views so that unbind can detach their listeners.
 * Construction and unbind form a one-time pair: after unbind the fields are null, and a second
 * unbind throws.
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

public class OneColumnWheelPicker_ViewBinding implements Unbinder {
  private OneColumnWheelPicker target;

  private View view2131689751;

  private View view2131689741;

  @UiThread
  public OneColumnWheelPicker_ViewBinding(final OneColumnWheelPicker target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, so the layout must contain both
    // buttons, the wheel and the tip.
    view = Utils.findRequiredView(source, R.id.btnCancle, "field 'btnCancle' and method 'onViewClicked'");
    target.btnCancle = Utils.castView(view, R.id.btnCancle, "field 'btnCancle'", TextView.class);
    view2131689751 = view;
    // Both buttons share onViewClicked, which tells them apart by view id. The debouncing listener
    // suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    view2131689741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainWheelLeft = Utils.findRequiredViewAsType(source, R.id.main_wheel_left, "field 'mainWheelLeft'", WheelPicker.class);
    target.txtTip = Utils.findRequiredViewAsType(source, R.id.txtTip, "field 'txtTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneColumnWheelPicker target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancle = null;
    target.btnConfirm = null;
    target.mainWheelLeft = null;
    target.txtTip = null;

    // Removing the listeners stops a late click from reaching onViewClicked on a dialog whose
    // views are gone.
    view2131689751.setOnClickListener(null);
    view2131689751 = null;
    view2131689741.setOnClickListener(null);
    view2131689741 = null;
  }
}
