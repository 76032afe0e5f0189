/*
 * Binds CertificationActivity's step header, name and ID inputs and submit button. The one click
 * handler takes no arguments, since there is only a single clickable view. The submit view is kept
 * privately so unbind can remove its listener, and unbind may run only once.
 */
package com.norterex.bike.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;
import com.norterex.bike.views.UserStepHeaderView;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  /**
   * Held only so unbind can reach the submit view's listener after the activity's field is nulled.
   */
  private View btnSubmitView;

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    // The step header must be a UserStepHeaderView, which is checked on lookup.
    target.stepHeaderView = Utils.findRequiredViewAsType(source, R.id.stepHeaderView, "field 'stepHeaderView'", UserStepHeaderView.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'etRealName'", EditText.class);
    target.etIDNum = Utils.findRequiredViewAsType(source, R.id.etIDNum, "field 'etIDNum'", EditText.class);
    // The message names the field and the method, since both rely on this view.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // Debounced, so rapid repeat taps on submit reach the handler once per main-thread reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument here; with a single clickable view, the clicked view is
        // not passed.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws at the check above.
    this.target = null;

    target.stepHeaderView = null;
    target.etRealName = null;
    target.etIDNum = null;
    target.btnSubmit = null;

    // Removing the listener releases the captured target.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
