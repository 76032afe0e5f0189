/*
 * Connects a RidingTickView to the child views of its layout: the constructor looks up each
 * required id in the source view, casts it and stores it in the target's fields, then wires two
 * clickable children to the target's onViewClicked. unbind reverses this by nulling every field
 * and removing both listeners. It may run once per binding, because a non-null target is what
 * shows it has not run yet.
 */
package com.norterex.bike.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class RidingTickView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as proof that it was already
   * called.
   */
  private RidingTickView target;

  /**
   * Held apart from the target's field so unbind can still detach the listener after that field
   * has been cleared.
   */
  private View txtLockErrorView;

  private View btnShowMoreView;

  @UiThread
  public RidingTickView_ViewBinding(RidingTickView target) {
    // Uses the view itself as the source, so its layout must already be inflated into it; a
    // missing id or wrong type makes the required lookups throw.
    this(target, target);
  }

  @UiThread
  public RidingTickView_ViewBinding(final RidingTickView target, View source) {
    this.target = target;

    View view;
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrow, "field 'imgArrow'", ImageView.class);
    target.txtRidingTime = Utils.findRequiredViewAsType(source, R.id.txtRidingTime, "field 'txtRidingTime'", TextView.class);
    target.txtRideAmount = Utils.findRequiredViewAsType(source, R.id.txtRideAmount, "field 'txtRideAmount'", TextView.class);
    target.llPart1 = Utils.findRequiredViewAsType(source, R.id.llPart1, "field 'llPart1'", LinearLayout.class);
    target.txtAllDistance = Utils.findRequiredViewAsType(source, R.id.txtAllDistance, "field 'txtAllDistance'", TextView.class);
    target.txtSpeed = Utils.findRequiredViewAsType(source, R.id.txtSpeed, "field 'txtSpeed'", TextView.class);
    target.llPart2 = Utils.findRequiredViewAsType(source, R.id.llPart2, "field 'llPart2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txtLockError, "field 'txtLockError' and method 'onViewClicked'");
    target.txtLockError = Utils.castView(view, R.id.txtLockError, "field 'txtLockError'", TextView.class);
    txtLockErrorView = view;
    // Both clickable views call the same handler and pass the clicked view, so the target tells
    // them apart by that view. The debouncing base class drops clicks that arrive before the
    // re-enable it posts has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShowMore, "field 'btnShowMore' and method 'onViewClicked'");
    target.btnShowMore = Utils.castView(view, R.id.btnShowMore, "field 'btnShowMore'", LinearLayout.class);
    btnShowMoreView = view;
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
    RidingTickView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgArrow = null;
    target.txtRidingTime = null;
    target.txtRideAmount = null;
    target.llPart1 = null;
    target.txtAllDistance = null;
    target.txtSpeed = null;
    target.llPart2 = null;
    target.txtLockError = null;
    target.btnShowMore = null;

    txtLockErrorView.setOnClickListener(null);
    txtLockErrorView = null;
    btnShowMoreView.setOnClickListener(null);
    btnShowMoreView = null;
  }
}
