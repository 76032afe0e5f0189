/*
 * Finds the dialog's four option texts and stores them in the dialog's fields. It sends every
 * click on them to the dialog's single onViewClicked, and on unbind clears the fields and detaches
 * the listeners. The private view copies let unbind reach the views after the dialog's own fields
 * have been nulled.
 */
package com.norterex.bike.fragments.bike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class CustomerServiceDialog_ViewBinding implements Unbinder {
  private CustomerServiceDialog target;

  /**
   * These copies are kept apart from the target's fields because unbind nulls those fields before
   * it removes the listeners.
   */
  private View txtUnlockErrorView;

  private View txtErrorReportView;

  private View txtParkingReportView;

  private View txtOthersView;

  @UiThread
  public CustomerServiceDialog_ViewBinding(final CustomerServiceDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView only checks that the view exists; castView then checks the type, so a
    // missing view and a wrong type fail with separate messages.
    view = Utils.findRequiredView(source, R.id.txtUnlockError, "field 'txtUnlockError' and method 'onViewClicked'");
    target.txtUnlockError = Utils.castView(view, R.id.txtUnlockError, "field 'txtUnlockError'", TextView.class);
    txtUnlockErrorView = view;
    // The debouncing listener drops further clicks until the current one has been dispatched, so a
    // double tap reaches onViewClicked once. The view p0 is the handler's only way to tell the
    // four items apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtErrorReport, "field 'txtErrorReport' and method 'onViewClicked'");
    target.txtErrorReport = Utils.castView(view, R.id.txtErrorReport, "field 'txtErrorReport'", TextView.class);
    txtErrorReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtParkingReport, "field 'txtParkingReport' and method 'onViewClicked'");
    target.txtParkingReport = Utils.castView(view, R.id.txtParkingReport, "field 'txtParkingReport'", TextView.class);
    txtParkingReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtOthers, "field 'txtOthers' and method 'onViewClicked'");
    target.txtOthers = Utils.castView(view, R.id.txtOthers, "field 'txtOthers'", TextView.class);
    txtOthersView = view;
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
    CustomerServiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields go first, then the listeners are taken off through the private copies, which are
    // still set at that point.
    target.txtUnlockError = null;
    target.txtErrorReport = null;
    target.txtParkingReport = null;
    target.txtOthers = null;

    // Removing the listener drops the inner class's reference to the dialog.
    txtUnlockErrorView.setOnClickListener(null);
    txtUnlockErrorView = null;
    txtErrorReportView.setOnClickListener(null);
    txtErrorReportView = null;
    txtParkingReportView.setOnClickListener(null);
    txtParkingReportView = null;
    txtOthersView.setOnClickListener(null);
    txtOthersView = null;
  }
}
