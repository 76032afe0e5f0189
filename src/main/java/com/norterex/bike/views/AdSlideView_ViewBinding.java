/*
 * ButterKnife binding for AdSlideView: the constructor looks up the pager and the dot container in
 * the source view and assigns them to the target's fields, and unbind clears them again.
 */
package com.norterex.bike.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class AdSlideView_ViewBinding implements Unbinder {
  private AdSlideView target;

  @UiThread
  public AdSlideView_ViewBinding(AdSlideView target) {
    // Uses the view itself as the source for the lookups.
    this(target, target);
  }

  @UiThread
  public AdSlideView_ViewBinding(AdSlideView target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpAD, "field 'viewPager'", ViewPager.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdSlideView target = this.target;
    // unbind may be called only once; a second call throws because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.llIndicator = null;
  }
}
