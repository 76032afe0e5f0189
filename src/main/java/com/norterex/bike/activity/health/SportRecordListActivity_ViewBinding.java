/*
 * Binds the recyclerView, llLoadMore and topSelectBar fields of SportRecordListActivity to the
 * views with matching ids, and clears them in unbind. Utils.findRequiredViewAsType throws when a
 * view is absent or has another type. unbind nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.norterex.bike.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norterex.bike.R;
import com.norterex.bike.widget.SportRecordTopSelectBar;

public class SportRecordListActivity_ViewBinding implements Unbinder {
  private SportRecordListActivity target;

  @UiThread
  public SportRecordListActivity_ViewBinding(SportRecordListActivity target) {
    // Uses the window's decor view as the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportRecordListActivity_ViewBinding(SportRecordListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    target.topSelectBar = Utils.findRequiredViewAsType(source, R.id.topSelectBar, "field 'topSelectBar'", SportRecordTopSelectBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llLoadMore = null;
    target.topSelectBar = null;
  }
}
