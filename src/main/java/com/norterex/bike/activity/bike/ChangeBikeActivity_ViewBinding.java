/*
 * Looks up five views of ChangeBikeActivity in a view hierarchy and assigns them to its fields.
 * Clicks on the submit button are routed through a debouncing listener to target.onClick. unbind
 * nulls every bound field and removes that listener; calling it a second time throws.
 */
package com.norterex.bike.activity.bike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class ChangeBikeActivity_ViewBinding implements Unbinder {
  private ChangeBikeActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View btnSubmitView;

  @UiThread
  public ChangeBikeActivity_ViewBinding(ChangeBikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeBikeActivity_ViewBinding(final ChangeBikeActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or the view has a
    // different type.
    target.txtBikeNo = Utils.findRequiredViewAsType(source, R.id.txtBikeNo, "field 'txtBikeNo'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtBikeLocation = Utils.findRequiredViewAsType(source, R.id.txtBikeLocation, "field 'txtBikeLocation'", EditText.class);
    target.txtBikeLocationWordNum = Utils.findRequiredViewAsType(source, R.id.txtBikeLocationWordNum, "field 'txtBikeLocationWordNum'", TextView.class);
    // Looked up untyped first because the same view both feeds the btnSubmit field and receives
    // the click listener.
    View view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeBikeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.txtBikeNo = null;
    target.recyclerView = null;
    target.txtBikeLocation = null;
    target.txtBikeLocationWordNum = null;
    target.btnSubmit = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // button.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
