/*
 * Binds ReviewImgActivity's viewPager field to the view_pager view, cast to HackyViewPager, under
 * the given root, and nulls the field on unbind. Without a root argument the window's decor view
 * is searched. A missing or wrongly typed view fails during binding, and calling unbind twice
 * throws IllegalStateException.
 */
package com.norterex.bike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norterex.bike.R;
import com.norterex.bike.widget.HackyViewPager;

public class ReviewImgActivity_ViewBinding implements Unbinder {
  private ReviewImgActivity target;

  @UiThread
  public ReviewImgActivity_ViewBinding(ReviewImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewImgActivity_ViewBinding(ReviewImgActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
