/*
 * Connects LockedSettleErrorActivity's annotated fields to the views of its layout, and sends
 * clicks on the capture and submit buttons to onViewClicked. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it. The two clickable views are
 * kept in fields so that unbind can detach their listeners. unbind clears every field and may run
 * only once per binding.
 */
package com.norterex.bike.activity.bike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;
import com.norterex.bike.widget.NumCountEditText;

public class LockedSettleErrorActivity_ViewBinding implements Unbinder {
  private LockedSettleErrorActivity target;

  /**
   * Holds the capture button so unbind can remove its listener; view2131689661 does the same for
   * the submit button.
   */
  private View view2131689773;

  private View view2131689661;

  @UiThread
  public LockedSettleErrorActivity_ViewBinding(LockedSettleErrorActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockedSettleErrorActivity_ViewBinding(final LockedSettleErrorActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is absent or the view has the wrong type. The
    // quoted text names the field in that error message.
    target.txtBikeNo = Utils.findRequiredViewAsType(source, R.id.txtBikeNo, "field 'txtBikeNo'", TextView.class);
    target.etNumCount = Utils.findRequiredViewAsType(source, R.id.etBikeLocation, "field 'etNumCount'", NumCountEditText.class);
    view = Utils.findRequiredView(source, R.id.btnCapture, "field 'btnCapture' and method 'onViewClicked'");
    target.btnCapture = Utils.castView(view, R.id.btnCapture, "field 'btnCapture'", ImageView.class);
    view2131689773 = view;
    // Both listeners pass the clicked view to the same onViewClicked, which switches on its id.
    // The debouncing base class drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img01 = Utils.findRequiredViewAsType(source, R.id.img01, "field 'img01'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view2131689661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtAlert = Utils.findRequiredViewAsType(source, R.id.txtAlert, "field 'txtAlert'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockedSettleErrorActivity target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBikeNo = null;
    target.etNumCount = null;
    target.btnCapture = null;
    target.img01 = null;
    target.btnSubmit = null;
    target.txtAlert = null;

    view2131689773.setOnClickListener(null);
    view2131689773 = null;
    view2131689661.setOnClickListener(null);
    view2131689661 = null;
  }
}
