/*
 * Binds ScanActivity's label and its two text buttons, and sends clicks from both buttons to
 * onViewClicked(View). The ids and the field names differ: the views with ids imgHand and
 * imgFlashLight are stored as btnHand and btnFlashLight, and both are cast to TextView.
 */
package com.norterex.bike.activity.bike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  /**
   * Kept here so that unbind can still remove the listeners after the activity's fields are gone.
   */
  private View btnHandView;
  private View btnFlashLightView;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // textView17 is bound only as a field and gets no listener.
    target.textView17 = Utils.findRequiredViewAsType(source, R.id.textView17, "field 'textView17'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgHand, "field 'btnHand' and method 'onViewClicked'");
    // castView fails if the view with id imgHand is not a TextView, and names btnHand in the
    // error.
    target.btnHand = Utils.castView(view, R.id.imgHand, "field 'btnHand'", TextView.class);
    btnHandView = view;
    // The listener is debounced: a click is ignored while the reset from an earlier debounced
    // click is still pending on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share this handler, which receives the clicked view to tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgFlashLight, "field 'btnFlashLight' and method 'onViewClicked'");
    target.btnFlashLight = Utils.castView(view, R.id.imgFlashLight, "field 'btnFlashLight'", TextView.class);
    btnFlashLightView = view;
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
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check above.
    this.target = null;

    target.textView17 = null;
    target.btnHand = null;
    target.btnFlashLight = null;

    // Listeners are removed through the stored views; otherwise the views would keep the activity
    // reachable.
    btnHandView.setOnClickListener(null);
    btnHandView = null;
    btnFlashLightView.setOnClickListener(null);
    btnFlashLightView = null;
  }
}
