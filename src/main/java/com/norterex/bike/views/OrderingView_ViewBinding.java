/*
 * Connects OrderingView to its layout: each annotated field gets the view with the matching id,
 * and clicks on the cancel and ring buttons go to onViewClicked. The two clickable views are kept
 * so unbind can detach their listeners and null every bound field on the target.
 */
package com.norterex.bike.views;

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

public class OrderingView_ViewBinding implements Unbinder {
  private OrderingView target;

  private View view2131689755;

  private View view2131689754;

  @UiThread
  public OrderingView_ViewBinding(OrderingView target) {
    // Uses the target itself as the root to search for ids.
    this(target, target);
  }

  @UiThread
  public OrderingView_ViewBinding(final OrderingView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source or the view is not of the stated type. The text
    // names the field for the error message.
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.imgLocation, "field 'imgLocation'", ImageView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
    target.txtBikeNo = Utils.findRequiredViewAsType(source, R.id.txtBikeNo, "field 'txtBikeNo'", TextView.class);
    target.txtRetainTime = Utils.findRequiredViewAsType(source, R.id.txtRetainTime, "field 'txtRetainTime'", TextView.class);
    // The cancel and ring buttons are looked up as plain views first so the same reference can
    // take the click listener.
    view = Utils.findRequiredView(source, R.id.btnCancleOrder, "field 'btnCancleOrder' and method 'onViewClicked'");
    target.btnCancleOrder = Utils.castView(view, R.id.btnCancleOrder, "field 'btnCancleOrder'", TextView.class);
    view2131689755 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before handing the click to the
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBikeRing, "field 'btnBikeRing' and method 'onViewClicked'");
    target.btnBikeRing = Utils.castView(view, R.id.btnBikeRing, "field 'btnBikeRing'", LinearLayout.class);
    view2131689754 = view;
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
    OrderingView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLocation = null;
    target.txtLocation = null;
    target.txtBikeNo = null;
    target.txtRetainTime = null;
    target.btnCancleOrder = null;
    target.btnBikeRing = null;

    // Removing the listeners ends the views' references to the target through the click callbacks.
    view2131689755.setOnClickListener(null);
    view2131689755 = null;
    view2131689754.setOnClickListener(null);
    view2131689754 = null;
  }
}
