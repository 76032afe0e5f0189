/*
 * Binds MyCouponActivity's list and empty-state layout by id from the source view, or from the
 * window's decor view by default; with no click listeners, unbind only nulls those two fields.
 */
package com.norterex.bike.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.R;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is not a
    // PullToRefreshListView, so the layout must contain both views.
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.rlNoVoucher = Utils.findRequiredViewAsType(source, R.id.rlNoVoucher, "field 'rlNoVoucher'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshListView = null;
    target.rlNoVoucher = null;
  }
}
