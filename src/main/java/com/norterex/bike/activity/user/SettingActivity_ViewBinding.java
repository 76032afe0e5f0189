/*
 * Binds SettingActivity's logout button and seven row layouts, giving each a debouncing click
 * listener that forwards to target.onViewClicked, so one method handles all eight by view id. The
 * constructor works through the ids in order against the source view, by default the window's
 * decor view. The first missing id or wrong type throws IllegalStateException, leaving fields from
 * earlier steps already set. The clickable views are also stored here, since unbind nulls the
 * activity's fields first and then needs these copies to detach the listeners; a second unbind
 * throws.
 */
package com.norterex.bike.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * One kept reference per clickable view; each is set in the constructor and nulled in unbind, so
   * the pair must stay in step when a view is added or removed.
   */
  private View btnLogoutView;
  private View rlAboutUsView;
  private View rlUserProtocolView;
  private View rlServiceItemView;
  private View rlDepositDescView;
  private View rlClearCacheView;
  private View rlDrawbackDescView;
  private View rlRechargeDescView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Requires setContentView to have run, because all eight ids are looked up under the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view: found, cast into the field, stored, then given
    // its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btnLogout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    // The debouncing base ignores clicks until a runnable posted after the last click has run, so
    // a fast double tap on logout reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each row is cast to RelativeLayout; changing a row's layout type means changing both this
    // cast and the activity's field type.
    view = Utils.findRequiredView(source, R.id.rlAboutUs, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, R.id.rlAboutUs, "field 'rlAboutUs'", RelativeLayout.class);
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserProtocol, "field 'rlUserProtocol' and method 'onViewClicked'");
    target.rlUserProtocol = Utils.castView(view, R.id.rlUserProtocol, "field 'rlUserProtocol'", RelativeLayout.class);
    rlUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlServiceItem, "field 'rlServiceItem' and method 'onViewClicked'");
    target.rlServiceItem = Utils.castView(view, R.id.rlServiceItem, "field 'rlServiceItem'", RelativeLayout.class);
    rlServiceItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDepositDesc, "field 'rlDepositDesc' and method 'onViewClicked'");
    target.rlDepositDesc = Utils.castView(view, R.id.rlDepositDesc, "field 'rlDepositDesc'", RelativeLayout.class);
    rlDepositDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlClearCache, "field 'rlClearCache' and method 'onViewClicked'");
    target.rlClearCache = Utils.castView(view, R.id.rlClearCache, "field 'rlClearCache'", RelativeLayout.class);
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDrawbackDesc, "field 'rlDrawbackDesc' and method 'onViewClicked'");
    target.rlDrawbackDesc = Utils.castView(view, R.id.rlDrawbackDesc, "field 'rlDrawbackDesc'", RelativeLayout.class);
    rlDrawbackDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRechargeDesc, "field 'rlRechargeDesc' and method 'onViewClicked'");
    target.rlRechargeDesc = Utils.castView(view, R.id.rlRechargeDesc, "field 'rlRechargeDesc'", RelativeLayout.class);
    rlRechargeDescView = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any later unbind stops at the check above.
    this.target = null;

    target.btnLogout = null;
    target.rlAboutUs = null;
    target.rlUserProtocol = null;
    target.rlServiceItem = null;
    target.rlDepositDesc = null;
    target.rlClearCache = null;
    target.rlDrawbackDesc = null;
    target.rlRechargeDesc = null;

    // Each listener holds the final target, so removing them keeps the eight views from holding
    // the activity after unbinding.
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    rlUserProtocolView.setOnClickListener(null);
    rlUserProtocolView = null;
    rlServiceItemView.setOnClickListener(null);
    rlServiceItemView = null;
    rlDepositDescView.setOnClickListener(null);
    rlDepositDescView = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
    rlDrawbackDescView.setOnClickListener(null);
    rlDrawbackDescView = null;
    rlRechargeDescView.setOnClickListener(null);
    rlRechargeDescView = null;
  }
}
