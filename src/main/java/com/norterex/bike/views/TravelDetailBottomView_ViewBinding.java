/*
 * Fills the bound fields of a TravelDetailBottomView from its layout and attaches a click listener
 * to the release button that forwards to the target's onViewClicked. unbind clears every field,
 * detaches the listener and throws if called a second time.
 */
package com.norterex.bike.views;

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

public class TravelDetailBottomView_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; a null value is how unbind recognises that it has already been called.
   */
  private TravelDetailBottomView target;

  /**
   * Holds the button separately so its listener can still be removed after target.btnRelease is
   * nulled.
   */
  private View btnReleaseView;

  @UiThread
  public TravelDetailBottomView_ViewBinding(TravelDetailBottomView target) {
    // Searches the target's own hierarchy, so it only works once the layout has been inflated into
    // it.
    this(target, target);
  }

  @UiThread
  public TravelDetailBottomView_ViewBinding(final TravelDetailBottomView target, View source) {
    this.target = target;

    View view;
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtBikeNo = Utils.findRequiredViewAsType(source, R.id.txtBikeNo, "field 'txtBikeNo'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.txtKCAl = Utils.findRequiredViewAsType(source, R.id.txtKCAl, "field 'txtKCAl'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtHeatRate = Utils.findRequiredViewAsType(source, R.id.txtHeatRate, "field 'txtHeatRate'", TextView.class);
    target.txtPresure = Utils.findRequiredViewAsType(source, R.id.txtPresure, "field 'txtPresure'", TextView.class);
    target.txtCurbon = Utils.findRequiredViewAsType(source, R.id.txtCurbon, "field 'txtCurbon'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
    // The lookup and the cast are separate steps because the same view is also kept as the
    // listener holder. Either step throws when the id is absent or the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btnRelease, "field 'btnRelease' and method 'onViewClicked'");
    target.btnRelease = Utils.castView(view, R.id.btnRelease, "field 'btnRelease'", Button.class);
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelDetailBottomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUserName = null;
    target.txtBikeNo = null;
    target.txtDistance = null;
    target.txtKCAl = null;
    target.txtTime = null;
    target.txtHeatRate = null;
    target.txtPresure = null;
    target.txtCurbon = null;
    target.imgUser = null;
    target.btnRelease = null;

    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
  }
}
