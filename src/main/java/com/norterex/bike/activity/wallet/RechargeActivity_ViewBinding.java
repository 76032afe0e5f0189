/*
 * Binds RechargeActivity's toolbar, payment choice views and submit text from the source view, by
 * default the window's decor view. Seven views get a debouncing click listener that forwards to
 * target.onViewClicked, which must sort clicks by view id. The rest, including flBack and btnBack,
 * are bound as plain fields with no listener here. unbind nulls all thirteen activity fields, then
 * detaches the seven listeners through the views kept in this object, and throws if called twice.
 */
package com.norterex.bike.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Only clickable views are kept; each needs its listener removed in unbind after the activity's
   * field is already null.
   */
  private View tvSubmitView;
  private View txtDescView;
  private View txtAgreeView;
  private View rbAlipayPayView;
  private View llZFBView;
  private View rbWeixinPayView;
  private View llWXView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // The stub itself is bound, so this must run while the ViewStub is still in the hierarchy;
    // inflating it later replaces it in its parent, and this field goes on referring to the stub.
    target.payModeStub = Utils.findRequiredViewAsType(source, R.id.payModeStub, "field 'payModeStub'", ViewStub.class);
    // The resource id is tv_submit while the field and message use tvSubmit; an error from this
    // lookup names the field, not the id.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // The listener calls the captured target, not this.target, so it would still reach the
    // activity after unbind if it were not detached below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views get no listener here, so unbind only nulls their fields.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.flBack, "field 'flBack'", FrameLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txtDesc, "field 'txtDesc' and method 'onViewClicked'");
    target.txtDesc = Utils.castView(view, R.id.txtDesc, "field 'txtDesc'", TextView.class);
    txtDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtAgree, "field 'txtAgree' and method 'onViewClicked'");
    target.txtAgree = Utils.castView(view, R.id.txtAgree, "field 'txtAgree'", TextView.class);
    txtAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rbAlipayPay and llZFB, like rbWeixinPay and llWX below, each get their own listener, so
    // onViewClicked must handle all four ids.
    view = Utils.findRequiredView(source, R.id.rb_alipay_pay, "field 'rbAlipayPay' and method 'onViewClicked'");
    target.rbAlipayPay = Utils.castView(view, R.id.rb_alipay_pay, "field 'rbAlipayPay'", RadioButton.class);
    rbAlipayPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llZFB, "field 'llZFB' and method 'onViewClicked'");
    target.llZFB = Utils.castView(view, R.id.llZFB, "field 'llZFB'", LinearLayout.class);
    llZFBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_weixin_pay, "field 'rbWeixinPay' and method 'onViewClicked'");
    target.rbWeixinPay = Utils.castView(view, R.id.rb_weixin_pay, "field 'rbWeixinPay'", RadioButton.class);
    rbWeixinPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWX, "field 'llWX' and method 'onViewClicked'");
    target.llWX = Utils.castView(view, R.id.llWX, "field 'llWX'", LinearLayout.class);
    llWXView = view;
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
    RechargeActivity target = this.target;
    // A repeated unbind stops here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payModeStub = null;
    target.tvSubmit = null;
    target.toolbar = null;
    target.toolbarSubtitle = null;
    target.toolbarTitle = null;
    target.flBack = null;
    target.btnBack = null;
    target.txtDesc = null;
    target.txtAgree = null;
    target.rbAlipayPay = null;
    target.llZFB = null;
    target.rbWeixinPay = null;
    target.llWX = null;

    // Removing the seven listeners drops the captured reference to the activity that these views
    // hold.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    txtDescView.setOnClickListener(null);
    txtDescView = null;
    txtAgreeView.setOnClickListener(null);
    txtAgreeView = null;
    rbAlipayPayView.setOnClickListener(null);
    rbAlipayPayView = null;
    llZFBView.setOnClickListener(null);
    llZFBView = null;
    rbWeixinPayView.setOnClickListener(null);
    rbWeixinPayView = null;
    llWXView.setOnClickListener(null);
    llWXView = null;
  }
}
