/*
 * Binds the step log activity's list view from a view hierarchy and clears it again on unbind. The
 * one-argument constructor uses the window's decor view as that hierarchy, and unbind may run only
 * once per binding.
 */
package com.norterex.bike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class StepLogActivity_ViewBinding implements Unbinder {
  private StepLogActivity target;

  @UiThread
  public StepLogActivity_ViewBinding(StepLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StepLogActivity_ViewBinding(StepLogActivity target, View source) {
    this.target = target;

    target.listStepLog = Utils.findRequiredViewAsType(source, R.id.listStepLog, "field 'listStepLog'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepLogActivity target = this.target;
    // Because target is nulled just below, a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listStepLog = null;
  }
}
