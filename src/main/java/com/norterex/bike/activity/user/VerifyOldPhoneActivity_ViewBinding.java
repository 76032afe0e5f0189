/*
 * Wires VerifyOldPhoneActivity to its layout. It fills the four annotated view fields and sends
 * clicks on txtGetCode and btnSubmit to onViewClicked. The one-argument constructor looks views up
 * in the activity's decor view. unbind undoes this once: it clears the fields and listeners, and a
 * second call throws.
 */
package com.norterex.bike.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class VerifyOldPhoneActivity_ViewBinding implements Unbinder {
  private VerifyOldPhoneActivity target;

  private View txtGetCodeView;
  private View btnSubmitView;

  @UiThread
  public VerifyOldPhoneActivity_ViewBinding(VerifyOldPhoneActivity target) {
    // Looks views up in the window's whole decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyOldPhoneActivity_ViewBinding(final VerifyOldPhoneActivity target, View source) {
    this.target = target;

    target.txtCurrentPhoneTips = Utils.findRequiredViewAsType(source, R.id.txtCurrentPhoneTips,
        "field 'txtCurrentPhoneTips'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // One lookup serves both the field and the click listener. The description names both for the
    // error raised when the view is missing.
    View view = Utils.findRequiredView(source, R.id.txtGetCode, "field 'txtGetCode' and method 'onViewClicked'");
    target.txtGetCode = Utils.castView(view, R.id.txtGetCode, "field 'txtGetCode'", TextView.class);
    // Kept so unbind can remove this listener after the activity's field is cleared.
    txtGetCodeView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, which limits
    // double taps on the send and submit buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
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
    VerifyOldPhoneActivity target = this.target;
    // The target is set to null below, so a second unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCurrentPhoneTips = null;
    target.etCode = null;
    target.txtGetCode = null;
    target.btnSubmit = null;

    // Removing the listeners drops the last references from the views back to the activity.
    txtGetCodeView.setOnClickListener(null);
    txtGetCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
