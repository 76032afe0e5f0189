/*
 * Connects UserInfoSetActivity's annotated fields and its click handler to views in its layout,
 * using the window's decor view when no source view is given. Each of the five clickable rows gets
 * a DebouncingOnClickListener that forwards to onViewClicked, and each row view is kept in a field
 * so that unbind can detach its listener later. unbind may run once: it clears the target, nulls
 * every bound field and removes each listener, and a second call throws.
 */
package com.norterex.bike.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class UserInfoSetActivity_ViewBinding implements Unbinder {
  private UserInfoSetActivity target;

  /**
   * Row views kept only so that unbind can remove their click listeners; rlStepLog has no field on
   * the activity and is reachable here only through viewStepLog.
   */
  private View viewUserHeadPic;
  private View viewUserNickName;
  private View viewIdentification;
  private View viewChangePhone;
  private View viewStepLog;

  @UiThread
  public UserInfoSetActivity_ViewBinding(UserInfoSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoSetActivity_ViewBinding(UserInfoSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType and findRequiredView throw when the id is absent from the layout or
    // the view has the wrong type, so a layout mismatch shows up at bind time instead of as a null
    // field later.
    target.imgUserHead = Utils.findRequiredViewAsType(source, R.id.imgUserHead, "field 'imgUserHead'", ImageView.class);
    // The same view serves as the rlUserHeadPic field and as the click source; the description
    // string appears in the error message if the view is missing.
    View view = Utils.findRequiredView(source, R.id.rlUserHeadPic, "field 'rlUserHeadPic' and method 'onViewClicked'");
    target.rlUserHeadPic = Utils.castView(view, R.id.rlUserHeadPic, "field 'rlUserHeadPic'", RelativeLayout.class);
    viewUserHeadPic = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still pending,
    // so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtUserNickName = Utils.findRequiredViewAsType(source, R.id.txtUserNickName, "field 'txtUserNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlUserNickName, "field 'rlUserNickName' and method 'onViewClicked'");
    target.rlUserNickName = Utils.castView(view, R.id.rlUserNickName, "field 'rlUserNickName'", RelativeLayout.class);
    viewUserNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtIdentification = Utils.findRequiredViewAsType(source, R.id.txtIdentification, "field 'txtIdentification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlIdentification, "field 'rlIdentification' and method 'onViewClicked'");
    target.rlIdentification = Utils.castView(view, R.id.rlIdentification, "field 'rlIdentification'", RelativeLayout.class);
    viewIdentification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtRealName = Utils.findRequiredViewAsType(source, R.id.txtRealName, "field 'txtRealName'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlChangePhone, "field 'rlChangePhone' and method 'onViewClicked'");
    target.rlChangePhone = Utils.castView(view, R.id.rlChangePhone, "field 'rlChangePhone'", RelativeLayout.class);
    viewChangePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row binds only the click handler, with no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.rlStepLog, "method 'onViewClicked'");
    viewStepLog = view;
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
    UserInfoSetActivity target = this.target;
    // The target is cleared before the fields, so this guard makes a repeated unbind fail instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserHead = null;
    target.rlUserHeadPic = null;
    target.txtUserNickName = null;
    target.rlUserNickName = null;
    target.txtIdentification = null;
    target.rlIdentification = null;
    target.txtRealName = null;
    target.txtPhone = null;
    target.rlChangePhone = null;

    // Removing the listeners stops the row views from holding references back to the activity
    // through the anonymous listeners.
    viewUserHeadPic.setOnClickListener(null);
    viewUserHeadPic = null;
    viewUserNickName.setOnClickListener(null);
    viewUserNickName = null;
    viewIdentification.setOnClickListener(null);
    viewIdentification = null;
    viewChangePhone.setOnClickListener(null);
    viewChangePhone = null;
    viewStepLog.setOnClickListener(null);
    viewStepLog = null;
  }
}
