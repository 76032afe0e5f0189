/*
 * Binds and releases the progress bar of the unlock screen. The one-argument constructor searches
 * the activity's decor view, and the lookup fails if R.id.pbProgress is missing or is not a
 * ProgressBar.
 */
package com.norterex.bike.activity.bike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class UnlockProgressbarActivity_ViewBinding implements Unbinder {
  private UnlockProgressbarActivity target;

  @UiThread
  public UnlockProgressbarActivity_ViewBinding(UnlockProgressbarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnlockProgressbarActivity_ViewBinding(UnlockProgressbarActivity target, View source) {
    this.target = target;

    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockProgressbarActivity target = this.target;
    // The target is nulled just below, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbProgress = null;
  }
}
