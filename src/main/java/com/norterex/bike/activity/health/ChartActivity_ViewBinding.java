/*
 * Looks up ChartActivity's CircleBar by id and stores it in the activity's circleBar field, then
 * clears it on unbind. Only one view and no click handling are involved.
 */
package com.norterex.bike.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norterex.bike.R;
import com.norterex.bike.widget.CircleBar;

public class ChartActivity_ViewBinding implements Unbinder {
  private ChartActivity target;

  @UiThread
  public ChartActivity_ViewBinding(ChartActivity target) {
    // The decor view is the root of the activity's whole window, so the layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartActivity_ViewBinding(ChartActivity target, View source) {
    this.target = target;

    // The lookup fails if the view is missing or is not a CircleBar.
    target.circleBar = Utils.findRequiredViewAsType(source, R.id.circleBar, "field 'circleBar'", CircleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartActivity target = this.target;
    // unbind works once; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleBar = null;
  }
}
