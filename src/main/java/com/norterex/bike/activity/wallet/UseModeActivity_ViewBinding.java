/*
 * Connects UseModeActivity's annotated fields to views in its layout and routes taps on the two
 * mode rows to onViewClicked. The constructor looks up each view by id in the source view and
 * casts it to the field's type. It also installs click listeners on rlMode1 and rlMode2, keeping
 * both views so unbind can remove their listeners. unbind clears every bound field and both
 * listeners, and it may run only once.
 */
package com.norterex.bike.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;
import com.norterex.bike.views.UserStepHeaderView;

public class UseModeActivity_ViewBinding implements Unbinder {
  private UseModeActivity target;

  /**
   * Holds the rlMode1 view so unbind can remove its listener after the target's field is cleared.
   */
  private View view2131689776;

  /**
   * Holds the rlMode2 view for the same listener cleanup in unbind.
   */
  private View view2131689778;

  @UiThread
  public UseModeActivity_ViewBinding(UseModeActivity target) {
    // Uses the window's decor view as the root, so every id is searched for within the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseModeActivity_ViewBinding(final UseModeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field when the view is
    // missing or cannot be cast. A layout that drops one of these views therefore fails at binding
    // time.
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stepHeaderView = Utils.findRequiredViewAsType(source, R.id.stepHeaderView, "field 'stepHeaderView'", UserStepHeaderView.class);
    target.txtMode1 = Utils.findRequiredViewAsType(source, R.id.txtMode1, "field 'txtMode1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlMode1, "field 'rlMode1' and method 'onViewClicked'");
    target.rlMode1 = Utils.castView(view, R.id.rlMode1, "field 'rlMode1'", RelativeLayout.class);
    view2131689776 = view;
    // ButterKnife's debouncing listener filters rapid repeated taps and passes the tap to
    // onViewClicked, which tells the two rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtMode2 = Utils.findRequiredViewAsType(source, R.id.txtMode2, "field 'txtMode2'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.llMode2 = Utils.findRequiredViewAsType(source, R.id.llMode2, "field 'llMode2'", LinearLayout.class);
    target.txtLimitTime = Utils.findRequiredViewAsType(source, R.id.txtLimitTime, "field 'txtLimitTime'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrow, "field 'imgArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlMode2, "field 'rlMode2' and method 'onViewClicked'");
    target.rlMode2 = Utils.castView(view, R.id.rlMode2, "field 'rlMode2'", RelativeLayout.class);
    view2131689778 = view;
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
    UseModeActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSubtitle = null;
    target.toolbarTitle = null;
    target.btnBack = null;
    target.toolbar = null;
    target.stepHeaderView = null;
    target.txtMode1 = null;
    target.rlMode1 = null;
    target.txtMode2 = null;
    target.txtTime = null;
    target.llMode2 = null;
    target.txtLimitTime = null;
    target.imgArrow = null;
    target.rlMode2 = null;

    // Listeners are detached through the kept views, since the target's fields were nulled just
    // above.
    view2131689776.setOnClickListener(null);
    view2131689776 = null;
    view2131689778.setOnClickListener(null);
    view2131689778 = null;
  }
}
