/*
 * Connects MyInviteActivity's annotated fields and its image click to the views under a given
 * root, and undoes all of it in unbind.
 */
package com.norterex.bike.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.R;

public class MyInviteActivity_ViewBinding implements Unbinder {
  private MyInviteActivity target;

  private View view2131690064;

  @UiThread
  public MyInviteActivity_ViewBinding(MyInviteActivity target) {
    // With no root given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInviteActivity_ViewBinding(final MyInviteActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or of
    // another type, so the layout must hold all four views.
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    target.rlNoInvite = Utils.findRequiredViewAsType(source, R.id.rlNoInvite, "field 'rlNoInvite'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imgNoInvite, "field 'imgNoInvite' and method 'onViewClicked'");
    target.imgNoInvite = Utils.castView(view, R.id.imgNoInvite, "field 'imgNoInvite'", ImageView.class);
    // Kept so that unbind can remove the click listener from this same view.
    view2131690064 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before it calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInviteActivity target = this.target;
    // Unbinding a second time is an error; clearing target first marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLoadMore = null;
    target.rlNoInvite = null;
    target.imgNoInvite = null;
    target.pullToRefreshListView = null;

    view2131690064.setOnClickListener(null);
    view2131690064 = null;
  }
}
