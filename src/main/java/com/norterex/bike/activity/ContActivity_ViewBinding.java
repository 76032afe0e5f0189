/*
 * Binds the views of a ContActivity layout to that activity's fields and wires a debounced click
 * handler on the QR mask image; unbind releases them. The constructor looks up each view by id
 * under the given root and fails if a required view is missing or has the wrong type. unbind may
 * run only once: it nulls target, so a second call throws. The QR mask view is kept in a field of
 * its own so unbind can detach its click listener.
 */
package com.norterex.bike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class ContActivity_ViewBinding implements Unbinder {
  private ContActivity target;

  /**
   * Held apart from target.btnQrMask so that unbind can still clear the listener after the
   * target's fields are nulled.
   */
  private View btnQrMaskView;

  @UiThread
  public ContActivity_ViewBinding(ContActivity target) {
    // Uses the window's decor view as the root, so every bound id must be somewhere in the
    // activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContActivity_ViewBinding(final ContActivity target, View source) {
    this.target = target;

    View view;
    target.btnBike = Utils.findRequiredViewAsType(source, R.id.btnBike, "field 'btnBike'", RadioButton.class);
    target.btnHealth = Utils.findRequiredViewAsType(source, R.id.btnHealth, "field 'btnHealth'", RadioButton.class);
    target.btnQRCode = Utils.findRequiredViewAsType(source, R.id.btnQRCode, "field 'btnQRCode'", RadioButton.class);
    target.btnFind = Utils.findRequiredViewAsType(source, R.id.btnFind, "field 'btnFind'", RadioButton.class);
    target.btnAccount = Utils.findRequiredViewAsType(source, R.id.btnAccount, "field 'btnAccount'", RadioButton.class);
    target.funcContainer = Utils.findRequiredViewAsType(source, R.id.funcContainer, "field 'funcContainer'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'viewPager'", ViewPager.class);
    // The view is looked up once and serves both as the field value and as the click source, so
    // the error text names both uses.
    view = Utils.findRequiredView(source, R.id.btnQrMask, "field 'btnQrMask' and method 'onViewClicked'");
    target.btnQrMask = Utils.castView(view, R.id.btnQrMask, "field 'btnQrMask'", ImageView.class);
    btnQrMaskView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not run onViewClicked twice.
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
    ContActivity target = this.target;
    // Copying target into a local first lets the fields be cleared after this.target is set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBike = null;
    target.btnHealth = null;
    target.btnQRCode = null;
    target.btnFind = null;
    target.btnAccount = null;
    target.funcContainer = null;
    target.viewPager = null;
    target.btnQrMask = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the activity reachable.
    btnQrMaskView.setOnClickListener(null);
    btnQrMaskView = null;
  }
}
