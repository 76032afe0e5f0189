/*
 * Binds LoginActivity's views: the constructor finds each view by id under the source view and
 * casts it into the activity's field. The button, the two text views and the back frame also get a
 * click listener that forwards to target.onViewClicked. Those clickable views are kept in this
 * object's own fields, so unbind can detach their listeners after the activity's fields are
 * cleared. Construction must follow the activity's content being set, and unbind may run once
 * only.
 */
package com.norterex.bike.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Private copies of the clickable views; unbind needs them because it nulls the activity's own
   * fields before it removes the listeners.
   */
  private View btnLoginView;
  private View txtReCodeView;
  private View txtServiceItemsView;
  private View flBackView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Defaults the search root to the window's decor view, which holds the whole content, so every
    // id below must already be inflated there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming this description if the id is absent; the same View
    // object then serves the field, the kept copy and the listener.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // All four listeners call the same onViewClicked, so the activity must tell clicks apart by
    // the id of the view it receives; the debouncing base ignores further clicks until a runnable
    // it posts after each click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.etInvite = Utils.findRequiredViewAsType(source, R.id.etInvite, "field 'etInvite'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txtReCode, "field 'txtReCode' and method 'onViewClicked'");
    target.txtReCode = Utils.castView(view, R.id.txtReCode, "field 'txtReCode'", TextView.class);
    txtReCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtServiceItems, "field 'txtServiceItems' and method 'onViewClicked'");
    target.txtServiceItems = Utils.castView(view, R.id.txtServiceItems, "field 'txtServiceItems'", TextView.class);
    txtServiceItemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llServiceItems = Utils.findRequiredViewAsType(source, R.id.llServiceItems, "field 'llServiceItems'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.flBack, "field 'flBack' and method 'onViewClicked'");
    target.flBack = Utils.castView(view, R.id.flBack, "field 'flBack'", FrameLayout.class);
    flBackView = view;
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
    LoginActivity target = this.target;
    // Clearing target first makes a second call throw here rather than run the clearing steps
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.imgLogo = null;
    target.etPhone = null;
    target.etCode = null;
    target.etInvite = null;
    target.txtReCode = null;
    target.txtServiceItems = null;
    target.llServiceItems = null;
    target.flBack = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    txtReCodeView.setOnClickListener(null);
    txtReCodeView = null;
    txtServiceItemsView.setOnClickListener(null);
    txtServiceItemsView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
