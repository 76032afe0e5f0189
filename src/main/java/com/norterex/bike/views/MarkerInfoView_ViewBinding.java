/*
 * ButterKnife binding for MarkerInfoView. The constructor finds each bound child in the source
 * view and assigns it to the target's field. It also attaches click listeners to the reserve and
 * cancel buttons that forward to onViewClicked. The two button views are kept in fields of this
 * binding, so unbind can remove their listeners after clearing the target's fields. unbind works
 * once and throws on a repeat call.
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

public class MarkerInfoView_ViewBinding implements Unbinder {
  private MarkerInfoView target;

  /**
   * Reserve button view, kept so unbind can detach its listener.
   */
  private View view2131689752;

  /**
   * Cancel button view, kept for the same reason.
   */
  private View view2131689751;

  @UiThread
  public MarkerInfoView_ViewBinding(MarkerInfoView target) {
    // Uses the view itself as the source for all lookups.
    this(target, target);
  }

  @UiThread
  public MarkerInfoView_ViewBinding(final MarkerInfoView target, View source) {
    this.target = target;

    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.imgLocation, "field 'imgLocation'", ImageView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.txtTotalTime = Utils.findRequiredViewAsType(source, R.id.txtTotalTime, "field 'txtTotalTime'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.txtWalkTime = Utils.findRequiredViewAsType(source, R.id.txtWalkTime, "field 'txtWalkTime'", TextView.class);
    View view;
    // The button is looked up as a plain View first and then cast, so the same object fills the
    // field and receives the listener.
    view = Utils.findRequiredView(source, R.id.btnDoOrder, "field 'btnDoOrder' and method 'onViewClicked'");
    target.btnDoOrder = Utils.castView(view, R.id.btnDoOrder, "field 'btnDoOrder'", LinearLayout.class);
    view2131689752 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive too quickly, so a fast double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTimeSpan = Utils.findRequiredViewAsType(source, R.id.txtTimeSpan, "field 'txtTimeSpan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancle, "field 'btnCancle' and method 'onViewClicked'");
    target.btnCancle = Utils.castView(view, R.id.btnCancle, "field 'btnCancle'", LinearLayout.class);
    view2131689751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkerInfoView target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLocation = null;
    target.txtAmount = null;
    target.txtTotalTime = null;
    target.txtDistance = null;
    target.txtWalkTime = null;
    target.btnDoOrder = null;
    target.txtTimeSpan = null;
    target.btnCancle = null;
    target.txtLocation = null;

    // Listeners are removed after the target's fields are cleared; this still works because the
    // button views are held by this binding.
    view2131689752.setOnClickListener(null);
    view2131689752 = null;
    view2131689751.setOnClickListener(null);
    view2131689751 = null;
  }
}
