/*
 * Attaches ScrollViewPickerDialog's container, picker and two button fields to views in the
 * inflated layout, and routes both button clicks to onViewClicked. unbind reverses this once,
 * nulling the fields and removing the listeners from the saved button views.
 */
package com.norterex.bike.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class ScrollViewPickerDialog_ViewBinding implements Unbinder {
  private ScrollViewPickerDialog target;

  private View view2131689751;

  private View view2131689741;

  @UiThread
  public ScrollViewPickerDialog_ViewBinding(final ScrollViewPickerDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing from source or the view has another type, so a
    // layout mismatch fails at bind time rather than on first use.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RelativeLayout.class);
    target.pickerView = Utils.findRequiredViewAsType(source, R.id.pickerView, "field 'pickerView'", PickerView.class);
    view = Utils.findRequiredView(source, R.id.btnCancle, "field 'btnCancle' and method 'onViewClicked'");
    target.btnCancle = Utils.castView(view, R.id.btnCancle, "field 'btnCancle'", TextView.class);
    view2131689751 = view;
    // The debouncing wrapper suppresses rapid repeat taps before they reach onViewClicked.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ScrollViewPickerDialog target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.pickerView = null;
    target.btnCancle = null;
    target.btnConfirm = null;

    view2131689751.setOnClickListener(null);
    view2131689751 = null;
    view2131689741.setOnClickListener(null);
    view2131689741 = null;
  }
}
