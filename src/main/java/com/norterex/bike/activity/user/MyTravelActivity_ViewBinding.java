/*
 * Binds MyTravelActivity's only annotated field, the pull-to-refresh list, under a root view, and
 * clears it again in unbind.
 */
package com.norterex.bike.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.R;

public class MyTravelActivity_ViewBinding implements Unbinder {
  private MyTravelActivity target;

  @UiThread
  public MyTravelActivity_ViewBinding(MyTravelActivity target) {
    // Without a root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTravelActivity_ViewBinding(MyTravelActivity target, View source) {
    this.target = target;

    // Throws, naming the field, when the layout lacks this id or the view is not a
    // PullToRefreshListView.
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTravelActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshListView = null;
  }
}
