/*
 * Fills modifyNickNameActivity's etNickName field from the layout, looking it up in the activity's
 * decor view by default. unbind clears the field once, and a second call throws.
 */
package com.norterex.bike.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class modifyNickNameActivity_ViewBinding implements Unbinder {
  private modifyNickNameActivity target;

  @UiThread
  public modifyNickNameActivity_ViewBinding(modifyNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public modifyNickNameActivity_ViewBinding(modifyNickNameActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the layout lacks etNickName or it is not an
    // EditText.
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    modifyNickNameActivity target = this.target;
    // The target is set to null next, so a repeated unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickName = null;
  }
}
