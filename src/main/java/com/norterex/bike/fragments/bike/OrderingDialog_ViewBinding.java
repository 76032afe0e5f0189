/*
 * Binds an OrderingDialog to its layout. Three labels and the image are looked up by id. The
 * cancel and ring buttons get debounced click listeners that call onViewClicked with the clicked
 * view. unbind, allowed only once, nulls all six fields and removes both listeners.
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

public class OrderingDialog_ViewBinding implements Unbinder {
  private OrderingDialog target;

  private View btnCancleOrderView;

  private View btnBikeRingView;

  @UiThread
  public OrderingDialog_ViewBinding(final OrderingDialog target, View source) {
    this.target = target;

    View view;
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.imgLocation, "field 'imgLocation'", ImageView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
    target.txtBikeNo = Utils.findRequiredViewAsType(source, R.id.txtBikeNo, "field 'txtBikeNo'", TextView.class);
    target.txtRetainTime = Utils.findRequiredViewAsType(source, R.id.txtRetainTime, "field 'txtRetainTime'", TextView.class);
    // A layout missing this button fails here with a message naming both the field and the method.
    // castView likewise fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.btnCancleOrder, "field 'btnCancleOrder' and method 'onViewClicked'");
    target.btnCancleOrder = Utils.castView(view, R.id.btnCancleOrder, "field 'btnCancleOrder'", TextView.class);
    btnCancleOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBikeRing, "field 'btnBikeRing' and method 'onViewClicked'");
    target.btnBikeRing = Utils.castView(view, R.id.btnBikeRing, "field 'btnBikeRing'", LinearLayout.class);
    btnBikeRingView = view;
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
    OrderingDialog target = this.target;
    // Clearing target first makes a repeated unbind throw. The dialog's null checks on
    // txtRetainTime and btnBikeRing rely on these fields becoming null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLocation = null;
    target.txtLocation = null;
    target.txtBikeNo = null;
    target.txtRetainTime = null;
    target.btnCancleOrder = null;
    target.btnBikeRing = null;

    // Dropping the listeners lets the buttons release the dialog.
    btnCancleOrderView.setOnClickListener(null);
    btnCancleOrderView = null;
    btnBikeRingView.setOnClickListener(null);
    btnBikeRingView = null;
  }
}
