/*
 * Looks up UserProfileActivity's height and weight inputs and its blood spinner by id, and stores
 * them in the activity. No click handlers are wired. unbind nulls the fields again and may run
 * only once.
 */
package com.norterex.bike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // The decor view is the search root, so the content layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target, View source) {
    this.target = target;

    target.txtHeight = Utils.findRequiredViewAsType(source, R.id.txtHeight, "field 'txtHeight'", EditText.class);
    target.txtWeight = Utils.findRequiredViewAsType(source, R.id.txtWeight, "field 'txtWeight'", EditText.class);
    // The type is checked on lookup: a view with this id that is not a Spinner fails here rather
    // than on first use.
    target.spinnerBlood = Utils.findRequiredViewAsType(source, R.id.spinnerBlood, "field 'spinnerBlood'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references so the views are no longer held through these fields.
    target.txtHeight = null;
    target.txtWeight = null;
    target.spinnerBlood = null;
  }
}
