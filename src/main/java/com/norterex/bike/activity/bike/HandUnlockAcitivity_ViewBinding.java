/*
 * Butter Knife binding for HandUnlockAcitivity: it fills the toolbar, the flashlight button, the
 * grid entry, the submit text and the QR code view from the layout. Both clickable views forward
 * to target.onViewClicked through debouncing listeners, and unbind nulls every field and detaches
 * those listeners.
 */
package com.norterex.bike.activity.bike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.norterex.bike.R;
import com.jungly.gridpasswordview.GridPasswordView;

public class HandUnlockAcitivity_ViewBinding implements Unbinder {
  private HandUnlockAcitivity target;

  /**
   * Held so unbind can clear this view's listener after target.btnFlashLight is set to null.
   */
  private View btnFlashLightView;

  private View tvSubmitView;

  @UiThread
  public HandUnlockAcitivity_ViewBinding(HandUnlockAcitivity target) {
    // Uses the decor view as the search root, so the layout must already be inflated into the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandUnlockAcitivity_ViewBinding(final HandUnlockAcitivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnFlashLight, "field 'btnFlashLight' and method 'onViewClicked'");
    target.btnFlashLight = Utils.castView(view, R.id.btnFlashLight, "field 'btnFlashLight'", ImageView.class);
    btnFlashLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gpv = Utils.findRequiredViewAsType(source, R.id.gpv, "field 'gpv'", GridPasswordView.class);
    // The id tv_submit maps to field tvSubmit; a missing or mistyped view makes this lookup throw,
    // naming the field.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The QR code view is bound without a listener; its callbacks come through the delegate set in
    // initCtrls.
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxview, "field 'mQRCodeView'", QRCodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandUnlockAcitivity target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnFlashLight = null;
    target.gpv = null;
    target.tvSubmit = null;
    target.mQRCodeView = null;

    btnFlashLightView.setOnClickListener(null);
    btnFlashLightView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
