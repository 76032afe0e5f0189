/*
 * Binds OneKeyShareActivity's four invite icons and sends all their clicks to one
 * onViewClicked(View), which tells them apart by the clicked view. Each clickable view is also
 * kept in a private field here. That lets unbind detach the listeners after the activity's own
 * fields have been nulled. The constructor must run after the activity's content view is set, and
 * unbind runs at most once.
 */
package com.norterex.bike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class OneKeyShareActivity_ViewBinding implements Unbinder {
  private OneKeyShareActivity target;

  /**
   * These are private copies of the clickable views, held only so unbind can remove their
   * listeners.
   */
  private View imgQQInviteView;
  private View imgWXInviteView;
  private View imgWBInviteView;
  private View imgPYQInviteView;

  @UiThread
  public OneKeyShareActivity_ViewBinding(OneKeyShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneKeyShareActivity_ViewBinding(final OneKeyShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails on a missing id, and the message names both the field and the click
    // method that needed the view.
    view = Utils.findRequiredView(source, R.id.imgQQInvite, "field 'imgQQInvite' and method 'onViewClicked'");
    // castView then checks that the view is an ImageView before storing it in the activity.
    target.imgQQInvite = Utils.castView(view, R.id.imgQQInvite, "field 'imgQQInvite'", ImageView.class);
    imgQQInviteView = view;
    // ButterKnife's debouncing listener ignores further clicks, on any debounced view, until a
    // reset posted to the main thread has run. A fast double tap therefore reaches the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view is what lets one handler serve all four icons.
        target.onViewClicked(p0);
      }
    });
    // The other three icons follow the same steps, and the local view variable is reused for each
    // of them.
    view = Utils.findRequiredView(source, R.id.imgWXInvite, "field 'imgWXInvite' and method 'onViewClicked'");
    target.imgWXInvite = Utils.castView(view, R.id.imgWXInvite, "field 'imgWXInvite'", ImageView.class);
    imgWXInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgWBInvite, "field 'imgWBInvite' and method 'onViewClicked'");
    target.imgWBInvite = Utils.castView(view, R.id.imgWBInvite, "field 'imgWBInvite'", ImageView.class);
    imgWBInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPYQInvite, "field 'imgPYQInvite' and method 'onViewClicked'");
    target.imgPYQInvite = Utils.castView(view, R.id.imgPYQInvite, "field 'imgPYQInvite'", ImageView.class);
    imgPYQInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OneKeyShareActivity target = this.target;
    // Reading target into a local and then clearing the field makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled first; the listeners are then removed through the copies kept
    // in this object.
    target.imgQQInvite = null;
    target.imgWXInvite = null;
    target.imgWBInvite = null;
    target.imgPYQInvite = null;

    // Removing each listener drops the anonymous class's hold on target, so the views no longer
    // keep the activity reachable.
    imgQQInviteView.setOnClickListener(null);
    imgQQInviteView = null;
    imgWXInviteView.setOnClickListener(null);
    imgWXInviteView = null;
    imgWBInviteView.setOnClickListener(null);
    imgWBInviteView = null;
    imgPYQInviteView.setOnClickListener(null);
    imgPYQInviteView = null;
  }
}
