/*
 * Connects RidingTickDialog's fields to views in its inflated layout and releases them again. The
 * constructor looks up nine required views by id and casts each to its field's type. It gives the
 * lock-error text and the show-more button debounced click listeners that both call onViewClicked
 * with the clicked view, so that method tells them apart by id. unbind clears every field and both
 * listeners, and it fails if the bindings were already cleared.
 */
package com.norterex.bike.fragments.bike;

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

public class RidingTickDialog_ViewBinding implements Unbinder {
  private RidingTickDialog target;

  /**
   * The two clickable views are kept here because unbind nulls the dialog's own fields but must
   * still remove their listeners.
   */
  private View txtLockErrorView;

  private View btnShowMoreView;

  @UiThread
  public RidingTickDialog_ViewBinding(final RidingTickDialog target, View source) {
    this.target = target;

    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrow, "field 'imgArrow'", ImageView.class);
    target.txtRidingTime = Utils.findRequiredViewAsType(source, R.id.txtRidingTime, "field 'txtRidingTime'", TextView.class);
    target.txtRideAmount = Utils.findRequiredViewAsType(source, R.id.txtRideAmount, "field 'txtRideAmount'", TextView.class);
    target.llPart1 = Utils.findRequiredViewAsType(source, R.id.llPart1, "field 'llPart1'", LinearLayout.class);
    target.txtAllDistance = Utils.findRequiredViewAsType(source, R.id.txtAllDistance, "field 'txtAllDistance'", TextView.class);
    target.txtSpeed = Utils.findRequiredViewAsType(source, R.id.txtSpeed, "field 'txtSpeed'", TextView.class);
    target.llPart2 = Utils.findRequiredViewAsType(source, R.id.llPart2, "field 'llPart2'", LinearLayout.class);
    // One local variable is reused for both clickable views. Each view is found untyped first, so
    // the same instance can be cast into a field and also kept for listener removal.
    View view = Utils.findRequiredView(source, R.id.txtLockError, "field 'txtLockError' and method 'onViewClicked'");
    target.txtLockError = Utils.castView(view, R.id.txtLockError, "field 'txtLockError'", TextView.class);
    txtLockErrorView = view;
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
    RidingTickDialog target = this.target;
    // A null target means unbind already ran; clearing it right after makes any second call throw.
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

    // Removing the listeners stops a late click from calling onViewClicked on a dialog whose
    // fields are now null.
    txtLockErrorView.setOnClickListener(null);
    txtLockErrorView = null;
    btnShowMoreView.setOnClickListener(null);
    btnShowMoreView = null;
  }
}
