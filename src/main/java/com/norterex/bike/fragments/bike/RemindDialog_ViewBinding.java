/*
 * Binds RemindDialog's views from its inflated layout and undoes that binding. The constructor
 * finds each required view by id, assigns it to the dialog's field, and routes debounced clicks on
 * the close image to onViewClicked. unbind nulls those fields, removes the click listener, and
 * throws if it is called a second time.
 */
package com.norterex.bike.fragments.bike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class RemindDialog_ViewBinding implements Unbinder {
  private RemindDialog target;

  /**
   * Kept so that unbind can detach the listener after the dialog's own field has been cleared.
   */
  private View imgCloseView;

  @UiThread
  public RemindDialog_ViewBinding(final RemindDialog target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpAD, "field 'viewPager'", ViewPager.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.imgClose, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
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
    RemindDialog target = this.target;
    // target doubles as the bound flag: the first unbind clears it, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.llIndicator = null;
    target.imgClose = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
