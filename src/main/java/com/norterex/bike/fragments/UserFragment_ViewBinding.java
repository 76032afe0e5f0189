/*
 * Binds the views of a UserFragment layout onto the fragment's fields and sends clicks on twelve
 * of them to the fragment's single onViewClicked method, then undoes all of it in unbind. The
 * constructor finds each view in the source hierarchy by id and casts it to the field's type. For
 * each clickable view it also keeps the raw View in a private field, so that unbind can later
 * remove the listener. unbind may run only once per binding: it clears the target reference first,
 * so a second call throws, and then nulls every fragment field and detaches each listener.
 */
package com.norterex.bike.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private UserFragment target;

  /**
   * Each of these fields holds the View that was given a click listener, so unbind can detach it;
   * views bound without a listener get no such field.
   */
  private View imgUserView;
  private View txtNameView;
  private View btnLoginView;
  private View llCreditScoreView;
  private View rlMyTravelView;
  private View rlMyWalletView;
  private View rlMyVoucherView;
  private View rlInviteView;
  private View rlUserGuideView;
  private View txtServicePhoneView;
  private View txtServiceTipView;
  private View rlMyHomeView;

  /**
   * Must run on the UI thread with source as the inflated root; each required lookup throws, with
   * the description string in its message, when its id is missing, so a layout lacking any of
   * these ids fails here at bind time instead of later with a null field.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // Reused for every clickable lookup; each value is copied into its own *View field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.imgUser, "field 'imgUser' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView and fails with the given
    // description if it is not.
    target.imgUser = Utils.castView(view, R.id.imgUser, "field 'imgUser'", ImageView.class);
    imgUserView = view;
    // Every listener forwards to the same onViewClicked, which must tell the sources apart by the
    // View passed as p0; the debouncing base class suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtName, "field 'txtName' and method 'onViewClicked'");
    target.txtName = Utils.castView(view, R.id.txtName, "field 'txtName'", TextView.class);
    txtNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step
    // and keeps no View reference, since there is no listener to remove.
    target.txtCreditScore = Utils.findRequiredViewAsType(source, R.id.txtCreditScore, "field 'txtCreditScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCreditScore, "field 'llCreditScore' and method 'onViewClicked'");
    target.llCreditScore = Utils.castView(view, R.id.llCreditScore, "field 'llCreditScore'", RelativeLayout.class);
    llCreditScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtAttentionNum = Utils.findRequiredViewAsType(source, R.id.txtAttentionNum, "field 'txtAttentionNum'", TextView.class);
    target.txtFansNum = Utils.findRequiredViewAsType(source, R.id.txtFansNum, "field 'txtFansNum'", TextView.class);
    target.txtClectionNum = Utils.findRequiredViewAsType(source, R.id.txtClectionNum, "field 'txtClectionNum'", TextView.class);
    target.txtMyTravel = Utils.findRequiredViewAsType(source, R.id.txtMyTravel, "field 'txtMyTravel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlMyTravel, "field 'rlMyTravel' and method 'onViewClicked'");
    target.rlMyTravel = Utils.castView(view, R.id.rlMyTravel, "field 'rlMyTravel'", RelativeLayout.class);
    rlMyTravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMyWallet, "field 'rlMyWallet' and method 'onViewClicked'");
    target.rlMyWallet = Utils.castView(view, R.id.rlMyWallet, "field 'rlMyWallet'", RelativeLayout.class);
    rlMyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgMyTicket = Utils.findRequiredViewAsType(source, R.id.imgMyTicket, "field 'imgMyTicket'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlMyVoucher, "field 'rlMyVoucher' and method 'onViewClicked'");
    target.rlMyVoucher = Utils.castView(view, R.id.rlMyVoucher, "field 'rlMyVoucher'", RelativeLayout.class);
    rlMyVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgInvite = Utils.findRequiredViewAsType(source, R.id.imgInvite, "field 'imgInvite'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlInvite, "field 'rlInvite' and method 'onViewClicked'");
    target.rlInvite = Utils.castView(view, R.id.rlInvite, "field 'rlInvite'", RelativeLayout.class);
    rlInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgUserGuide = Utils.findRequiredViewAsType(source, R.id.imgUserGuide, "field 'imgUserGuide'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlUserGuide, "field 'rlUserGuide' and method 'onViewClicked'");
    target.rlUserGuide = Utils.castView(view, R.id.rlUserGuide, "field 'rlUserGuide'", RelativeLayout.class);
    rlUserGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtServicePhone, "field 'txtServicePhone' and method 'onViewClicked'");
    target.txtServicePhone = Utils.castView(view, R.id.txtServicePhone, "field 'txtServicePhone'", TextView.class);
    txtServicePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtServiceTip, "field 'txtServiceTip' and method 'onViewClicked'");
    target.txtServiceTip = Utils.castView(view, R.id.txtServiceTip, "field 'txtServiceTip'", TextView.class);
    txtServiceTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgMyHome = Utils.findRequiredViewAsType(source, R.id.imgMyHome, "field 'imgMyHome'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlMyHome, "field 'rlMyHome' and method 'onViewClicked'");
    target.rlMyHome = Utils.castView(view, R.id.rlMyHome, "field 'rlMyHome'", RelativeLayout.class);
    rlMyHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgMyTravel = Utils.findRequiredViewAsType(source, R.id.imgMyTravel, "field 'imgMyTravel'", ImageView.class);
    target.imgMyWallet = Utils.findRequiredViewAsType(source, R.id.imgMyWallet, "field 'imgMyWallet'", ImageView.class);
  }

  /**
   * Callers must invoke this at most once; it releases the fragment's view fields and breaks the
   * link from the views back to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // The first call nulled this.target, so any later call ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so a repeated call is rejected even if a later step
    // in this method throws.
    this.target = null;

    // Nulling every bound field lets the fragment outlive its view hierarchy without keeping those
    // views reachable.
    target.imgUser = null;
    target.txtName = null;
    target.btnLogin = null;
    target.txtCreditScore = null;
    target.llCreditScore = null;
    target.txtAttentionNum = null;
    target.txtFansNum = null;
    target.txtClectionNum = null;
    target.txtMyTravel = null;
    target.rlMyTravel = null;
    target.rlMyWallet = null;
    target.imgMyTicket = null;
    target.rlMyVoucher = null;
    target.imgInvite = null;
    target.rlInvite = null;
    target.imgUserGuide = null;
    target.rlUserGuide = null;
    target.txtServicePhone = null;
    target.txtServiceTip = null;
    target.imgMyHome = null;
    target.rlMyHome = null;
    target.imgMyTravel = null;
    target.imgMyWallet = null;

    // Each anonymous listener captured the fragment, so detaching it stops the views from keeping
    // the fragment reachable; these fields are set unconditionally in the constructor, so none is
    // null here on the first call.
    imgUserView.setOnClickListener(null);
    imgUserView = null;
    txtNameView.setOnClickListener(null);
    txtNameView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    llCreditScoreView.setOnClickListener(null);
    llCreditScoreView = null;
    rlMyTravelView.setOnClickListener(null);
    rlMyTravelView = null;
    rlMyWalletView.setOnClickListener(null);
    rlMyWalletView = null;
    rlMyVoucherView.setOnClickListener(null);
    rlMyVoucherView = null;
    rlInviteView.setOnClickListener(null);
    rlInviteView = null;
    rlUserGuideView.setOnClickListener(null);
    rlUserGuideView = null;
    txtServicePhoneView.setOnClickListener(null);
    txtServicePhoneView = null;
    txtServiceTipView.setOnClickListener(null);
    txtServiceTipView = null;
    rlMyHomeView.setOnClickListener(null);
    rlMyHomeView = null;
  }
}
