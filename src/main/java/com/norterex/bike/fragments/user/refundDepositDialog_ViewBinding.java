/*
 * Binds the dialog's two buttons into its fields and routes both of their clicks to the dialog's
 * onViewClicked. On unbind it clears the fields and removes the listeners, using private copies of
 * the views for the second step.
 */
package com.norterex.bike.fragments.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class refundDepositDialog_ViewBinding implements Unbinder {
  private refundDepositDialog target;

  /**
   * The listener is removed later through this copy, since the dialog's btnDefund is nulled first.
   */
  private View btnDefundView;

  private View btnStayView;

  @UiThread
  public refundDepositDialog_ViewBinding(final refundDepositDialog target, View source) {
    this.target = target;

    View view;
    // Throws, naming both the field and the method, if the button id is not in the layout.
    view = Utils.findRequiredView(source, R.id.btnDefund, "field 'btnDefund' and method 'onViewClicked'");
    target.btnDefund = Utils.castView(view, R.id.btnDefund, "field 'btnDefund'", Button.class);
    btnDefundView = view;
    // The debouncing listener turns rapid repeated taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStay, "field 'btnStay' and method 'onViewClicked'");
    target.btnStay = Utils.castView(view, R.id.btnStay, "field 'btnStay'", Button.class);
    btnStayView = view;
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
    refundDepositDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A second unbind never gets here, because target is already null and the check above throws.
    target.btnDefund = null;
    target.btnStay = null;

    // Each view's listener is removed before the view reference is dropped.
    btnDefundView.setOnClickListener(null);
    btnDefundView = null;
    btnStayView.setOnClickListener(null);
    btnStayView = null;
  }
}
