/*
 * Looks up the seven frames and layouts of a UserStepHeaderView in its layout and stores them in
 * its fields, and unbind nulls them again. No click listeners are attached, so the binding keeps
 * only the target.
 */
package com.norterex.bike.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class UserStepHeaderView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds null and throws.
   */
  private UserStepHeaderView target;

  @UiThread
  public UserStepHeaderView_ViewBinding(UserStepHeaderView target) {
    // The view serves as its own source, so its layout must already be inflated into it.
    this(target, target);
  }

  @UiThread
  public UserStepHeaderView_ViewBinding(UserStepHeaderView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the FrameLayout or LinearLayout
    // the field declares.
    target.flMobile = Utils.findRequiredViewAsType(source, R.id.flMobile, "field 'flMobile'", FrameLayout.class);
    target.vbikeMode = Utils.findRequiredViewAsType(source, R.id.vbikeMode, "field 'vbikeMode'", FrameLayout.class);
    target.vnameAuth = Utils.findRequiredViewAsType(source, R.id.vnameAuth, "field 'vnameAuth'", FrameLayout.class);
    target.vFinish = Utils.findRequiredViewAsType(source, R.id.vFinish, "field 'vFinish'", FrameLayout.class);
    target.llStepProgress = Utils.findRequiredViewAsType(source, R.id.llStepProgress, "field 'llStepProgress'", LinearLayout.class);
    target.vMode1 = Utils.findRequiredViewAsType(source, R.id.vMode1, "field 'vMode1'", FrameLayout.class);
    target.vMode2 = Utils.findRequiredViewAsType(source, R.id.vMode2, "field 'vMode2'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserStepHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMobile = null;
    target.vbikeMode = null;
    target.vnameAuth = null;
    target.vFinish = null;
    target.llStepProgress = null;
    target.vMode1 = null;
    target.vMode2 = null;
  }
}
