/*
 * Fills UnLockErrorActivity's view fields from ids under a root view and routes clicks on the
 * scan, capture and submit controls to its onViewClicked. Each clickable view is also kept in its
 * own field, because unbind needs it to remove the listener after the activity's fields are
 * cleared. The lookups run in layout field order and stop at the first missing or wrongly typed
 * view. unbind may run once; a second call throws IllegalStateException.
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

public class UnLockErrorActivity_ViewBinding implements Unbinder {
  private UnLockErrorActivity target;

  private View btnScanBikeNoView;
  private View btnCaptureView;
  private View btnSubmitView;

  @UiThread
  public UnLockErrorActivity_ViewBinding(UnLockErrorActivity target) {
    // Uses the window's decor view as the root, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnLockErrorActivity_ViewBinding(final UnLockErrorActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails at once with an exception quoting the field
    // text given here.
    target.txtBikeNo = Utils.findRequiredViewAsType(source, R.id.txtBikeNo, "field 'txtBikeNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnScanBikeNo, "field 'btnScanBikeNo' and method 'onViewClicked'");
    target.btnScanBikeNo = Utils.castView(view, R.id.btnScanBikeNo, "field 'btnScanBikeNo'", LinearLayout.class);
    btnScanBikeNoView = view;
    // The debouncing listener ignores a second tap until the first has been handled, so a double
    // tap on submit does not send two reports.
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
    UnLockErrorActivity target = this.target;
    // Clearing target first makes a repeated call fail at the null check before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBikeNo = null;
    target.btnScanBikeNo = null;
    target.etNumCount = null;
    target.btnCapture = null;
    target.img01 = null;
    target.btnSubmit = null;

    // Detaching the listeners stops the three views from holding a reference to the activity after
    // unbinding.
    btnScanBikeNoView.setOnClickListener(null);
    btnScanBikeNoView = null;
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
