/*
 * Binds ShareActivity's image strip, location row and two buttons. Clicks on the capture image and
 * the submit button both go to onViewClicked(View), which gets the clicked view. The two clickable
 * views are also kept privately, so unbind can detach their listeners after clearing the
 * activity's fields. Construct it after setContentView, and call unbind only once.
 */
package com.norterex.bike.activity.bike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * These fields exist only so that unbind can reach the views to remove their click listeners.
   */
  private View btnCaptureView;
  private View btnSubmitView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Display views are bound as fields with a type check and no listener.
    target.llImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'llImage'", LinearLayout.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.imgLocation, "field 'imgLocation'", ImageView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
    // The message names both the field and the method, because a missing btnCapture would break
    // both.
    view = Utils.findRequiredView(source, R.id.btnCapture, "field 'btnCapture' and method 'onViewClicked'");
    // btnCapture is cast to ImageView, so the layout must use an ImageView or subclass for this
    // id.
    target.btnCapture = Utils.castView(view, R.id.btnCapture, "field 'btnCapture'", ImageView.class);
    btnCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    // The submit view must be a Button, so it is checked separately from the capture view's
    // ImageView.
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as btnCapture; the view it receives is what separates capture from submit.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in declaration order; the order has no effect on the outcome.
    target.llImage = null;
    target.imgLocation = null;
    target.txtLocation = null;
    target.btnCapture = null;
    target.btnSubmit = null;

    // Detaching the listeners also releases the final target reference that each anonymous
    // listener captured.
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
