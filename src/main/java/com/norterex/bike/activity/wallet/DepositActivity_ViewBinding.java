/*
 * Connects DepositActivity's fields to the views in its layout and routes clicks to onViewClicked.
 * The constructor looks up each view by id and assigns it straight to the target's package-visible
 * fields. Five of them, both radio buttons, both channel rows and the submit button, also get a
 * click listener that forwards to onViewClicked. The binding keeps those five views so that unbind
 * can detach the listeners later. unbind clears every field on the target and may run only once.
 */
package com.norterex.bike.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;
import com.norterex.bike.views.UserStepHeaderView;

public class DepositActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DepositActivity target;

  private View rbAlipayPayView;
  private View rbWeixinPayView;
  private View tvSubmitView;
  private View llZFBView;
  private View llWXView;

  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target) {
    // Resolves views from the window's decor view, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositActivity_ViewBinding(final DepositActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // message names the field being bound.
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stepHeaderView = Utils.findRequiredViewAsType(source, R.id.stepHeaderView, "field 'stepHeaderView'", UserStepHeaderView.class);
    target.payModeStub = Utils.findRequiredViewAsType(source, R.id.payModeStub, "field 'payModeStub'", ViewStub.class);
    // Clickable views are found once, cast for the field, and also kept in a member so their
    // listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.rb_alipay_pay, "field 'rbAlipayPay' and method 'onViewClicked'");
    target.rbAlipayPay = Utils.castView(view, R.id.rb_alipay_pay, "field 'rbAlipayPay'", RadioButton.class);
    rbAlipayPayView = view;
    // The debouncing listener suppresses a repeated click that arrives before it re-enables
    // itself, so a quick double tap on submit does not start two payments.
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
    target.txtAgree = Utils.findRequiredViewAsType(source, R.id.txtAgree, "field 'txtAgree'", TextView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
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
    view = Utils.findRequiredView(source, R.id.llWX, "field 'llWX' and method 'onViewClicked'");
    target.llWX = Utils.castView(view, R.id.llWX, "field 'llWX'", LinearLayout.class);
    llWXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payInfoStub = Utils.findRequiredViewAsType(source, R.id.payInfoStub, "field 'payInfoStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositActivity target = this.target;
    // Calling unbind a second time fails here instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSubtitle = null;
    target.toolbarTitle = null;
    target.btnBack = null;
    target.toolbar = null;
    target.stepHeaderView = null;
    target.payModeStub = null;
    target.rbAlipayPay = null;
    target.rbWeixinPay = null;
    target.txtAgree = null;
    target.txtDesc = null;
    target.tvSubmit = null;
    target.llZFB = null;
    target.llWX = null;
    target.payInfoStub = null;

    // The anonymous listeners capture the activity, so detaching them lets the views stop
    // referring to it.
    rbAlipayPayView.setOnClickListener(null);
    rbAlipayPayView = null;
    rbWeixinPayView.setOnClickListener(null);
    rbWeixinPayView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llZFBView.setOnClickListener(null);
    llZFBView = null;
    llWXView.setOnClickListener(null);
    llWXView = null;
  }
}
