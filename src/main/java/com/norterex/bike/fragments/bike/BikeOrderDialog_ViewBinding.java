/*
 * Wires a BikeOrderDialog to its inflated layout. The constructor looks up nine views by id and
 * stores them in the dialog's fields. The cancel and order buttons both get click listeners that
 * call the dialog's single onViewClicked with the clicked view, so that method tells them apart by
 * id. unbind reverses all of this and may run only once per binding.
 */
package com.norterex.bike.fragments.bike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class BikeOrderDialog_ViewBinding implements Unbinder {
  private BikeOrderDialog target;

  /**
   * Kept apart from the target's typed field so unbind can still detach the listener after the
   * target's fields are nulled.
   */
  private View btnCancleView;

  private View btnDoOrderView;

  @UiThread
  public BikeOrderDialog_ViewBinding(final BikeOrderDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the message names both the
    // field and the method. A layout that lacks this button therefore fails at bind time rather
    // than at the first click.
    view = Utils.findRequiredView(source, R.id.btnCancle, "field 'btnCancle' and method 'onViewClicked'");
    target.btnCancle = Utils.castView(view, R.id.btnCancle, "field 'btnCancle'", LinearLayout.class);
    btnCancleView = view;
    // The debouncing listener ignores further clicks until the main thread has moved on, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.imgLocation, "field 'imgLocation'", ImageView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.txtTotalTime = Utils.findRequiredViewAsType(source, R.id.txtTotalTime, "field 'txtTotalTime'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.txtWalkTime = Utils.findRequiredViewAsType(source, R.id.txtWalkTime, "field 'txtWalkTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnDoOrder, "field 'btnDoOrder' and method 'onViewClicked'");
    target.btnDoOrder = Utils.castView(view, R.id.btnDoOrder, "field 'btnDoOrder'", LinearLayout.class);
    btnDoOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTimeSpan = Utils.findRequiredViewAsType(source, R.id.txtTimeSpan, "field 'txtTimeSpan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BikeOrderDialog target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancle = null;
    target.txtLocation = null;
    target.imgLocation = null;
    target.txtAmount = null;
    target.txtTotalTime = null;
    target.txtDistance = null;
    target.txtWalkTime = null;
    target.btnDoOrder = null;
    target.txtTimeSpan = null;

    // Removing the listeners stops the detached buttons from holding the dialog through the
    // anonymous listener classes.
    btnCancleView.setOnClickListener(null);
    btnCancleView = null;
    btnDoOrderView.setOnClickListener(null);
    btnDoOrderView = null;
  }
}
