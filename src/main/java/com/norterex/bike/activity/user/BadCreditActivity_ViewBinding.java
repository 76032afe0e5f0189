/*
 * Looks up BadCreditActivity's three bound views under a root view and sets them to null in
 * unbind; no click handlers are bound.
 */
package com.norterex.bike.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.R;

public class BadCreditActivity_ViewBinding implements Unbinder {
  private BadCreditActivity target;

  @UiThread
  public BadCreditActivity_ViewBinding(BadCreditActivity target) {
    // The window's decor view is used as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BadCreditActivity_ViewBinding(BadCreditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the
    // bad_credit_history layout must contain all three views.
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    target.rlNoBadHistory = Utils.findRequiredViewAsType(source, R.id.rlNoBadHistory, "field 'rlNoBadHistory'", RelativeLayout.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadCreditActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLoadMore = null;
    target.rlNoBadHistory = null;
    target.pullToRefreshListView = null;
  }
}
