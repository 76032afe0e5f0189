/*
 * Binds UserGuideActivity's recyclerView field to the view with id recyclerView, searching the
 * window's decor view by default and failing if that view is missing or has another type. unbind
 * clears the field and the stored target, and a second call throws IllegalStateException.
 */
package com.norterex.bike.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class UserGuideActivity_ViewBinding implements Unbinder {
  private UserGuideActivity target;

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
