/*
 * Butter Knife binding for IllegalParkReportActivity: it fills the bike-number field, description
 * editor, capture button, preview image, image container and submit button from the layout. The
 * scan, capture and submit views forward clicks to target.onViewClicked through debouncing
 * listeners, and unbind reverses the binding in the same order.
 */
package com.norterex.bike.activity.bike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;
import com.norterex.bike.widget.NumCountEditText;

public class IllegalParkReportActivity_ViewBinding implements Unbinder {
  private IllegalParkReportActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * activity fields are nulled.
   */
  private View btnScanBikeNoView;

  private View btnCaptureView;

  private View btnSubmitView;

  @UiThread
  public IllegalParkReportActivity_ViewBinding(IllegalParkReportActivity target) {
    // The decor view is the search root, so this constructor must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IllegalParkReportActivity_ViewBinding(final IllegalParkReportActivity target, View source) {
    this.target = target;

    View view;
    // The bike-number field is bound as an EditText, matching the activity's field type; a view of
    // another class makes the cast throw.
    target.txtBikeNo = Utils.findRequiredViewAsType(source, R.id.txtBikeNo, "field 'txtBikeNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnScanBikeNo, "field 'btnScanBikeNo' and method 'onViewClicked'");
    target.btnScanBikeNo = Utils.castView(view, R.id.btnScanBikeNo, "field 'btnScanBikeNo'", LinearLayout.class);
    btnScanBikeNoView = view;
    // One debounced listener per clickable view, each calling the same handler, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNumCount = Utils.findRequiredViewAsType(source, R.id.etNumCount, "field 'etNumCount'", NumCountEditText.class);
    view = Utils.findRequiredView(source, R.id.btnCapture, "field 'btnCapture' and method 'onViewClicked'");
    target.btnCapture = Utils.castView(view, R.id.btnCapture, "field 'btnCapture'", ImageView.class);
    btnCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img01 = Utils.findRequiredViewAsType(source, R.id.img01, "field 'img01'", ImageView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'llImage'", LinearLayout.class);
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
    IllegalParkReportActivity target = this.target;
    // A repeat call throws instead of running again, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBikeNo = null;
    target.btnScanBikeNo = null;
    target.etNumCount = null;
    target.btnCapture = null;
    target.img01 = null;
    target.llImage = null;
    target.btnSubmit = null;

    // Listeners are removed after the activity fields are nulled, using the views stored in this
    // binder.
    btnScanBikeNoView.setOnClickListener(null);
    btnScanBikeNoView = null;
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
