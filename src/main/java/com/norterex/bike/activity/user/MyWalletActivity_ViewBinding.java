/*
 * Binds MyWalletActivity's balance and deposit texts plus three clickable views whose clicks all
 * go to target.onViewClicked. The constructor searches the source view, by default the window's
 * decor view, and fails with IllegalStateException on a missing id or wrong type. unbind clears
 * the activity's fields, then removes the listeners through the views kept here, and throws if
 * called again.
 */
package com.norterex.bike.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * Kept so unbind can reach the views after the activity's matching fields are nulled.
   */
  private View rlPayListView;
  private View rlMyDepositView;
  private View btnRechargeView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // txtBalance and txtDepositDesc get no listener, so they have no kept copy and unbind only
    // nulls their fields.
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txtBalance, "field 'txtBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlPayList, "field 'rlPayList' and method 'onViewClicked'");
    target.rlPayList = Utils.castView(view, R.id.rlPayList, "field 'rlPayList'", RelativeLayout.class);
    rlPayListView = view;
    // The listener captures the final target, so the activity stays reachable from this view until
    // unbind sets the listener to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMyDeposit, "field 'rlMyDeposit' and method 'onViewClicked'");
    target.rlMyDeposit = Utils.castView(view, R.id.rlMyDeposit, "field 'rlMyDeposit'", RelativeLayout.class);
    rlMyDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btnRecharge, "field 'btnRecharge'", Button.class);
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtDepositDesc = Utils.findRequiredViewAsType(source, R.id.txtDepositDesc, "field 'txtDepositDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // Reading and clearing target before anything else makes a repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBalance = null;
    target.rlPayList = null;
    target.rlMyDeposit = null;
    target.btnRecharge = null;
    target.txtDepositDesc = null;

    rlPayListView.setOnClickListener(null);
    rlPayListView = null;
    rlMyDepositView.setOnClickListener(null);
    rlMyDepositView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
  }
}
