/*
 * Binds the views of UserBasicInfoAcitivity: the constructor finds each required view in the
 * source view, casts it, assigns it to the activity's field, and attaches debouncing click
 * listeners to the three clickable ids that forward to onViewClicked. unbind undoes this by
 * clearing the fields and listeners, and calling it a second time throws.
 */
package com.norterex.bike.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class UserBasicInfoAcitivity_ViewBinding implements Unbinder {
  private UserBasicInfoAcitivity target;

  /**
   * Kept so unbind can remove the listeners it set.
   */
  private View rlHeightView;
  private View btnSubmitView;
  private View rlBloodTypeView;

  @UiThread
  public UserBasicInfoAcitivity_ViewBinding(UserBasicInfoAcitivity target) {
    // Uses the window's decor view as the root to search, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBasicInfoAcitivity_ViewBinding(final UserBasicInfoAcitivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws when the id is missing or has the wrong type, naming
    // the field in the message.
    target.txtSex = Utils.findRequiredViewAsType(source, R.id.txtSex, "field 'txtSex'", TextView.class);
    target.txtBirthDay = Utils.findRequiredViewAsType(source, R.id.txtBirthDay, "field 'txtBirthDay'", TextView.class);
    target.txtStar = Utils.findRequiredViewAsType(source, R.id.txtStar, "field 'txtStar'", TextView.class);
    target.txtBloodType = Utils.findRequiredViewAsType(source, R.id.txtBloodType, "field 'txtBloodType'", TextView.class);
    target.txtHeight = Utils.findRequiredViewAsType(source, R.id.txtHeight, "field 'txtHeight'", TextView.class);
    // Looked up untyped first because the same view both fills a field and gets a click listener.
    view = Utils.findRequiredView(source, R.id.rlHeight, "field 'rlHeight' and method 'onViewClicked'");
    target.rlHeight = Utils.castView(view, R.id.rlHeight, "field 'rlHeight'", RelativeLayout.class);
    rlHeightView = view;
    // Butter Knife's debouncing listener ignores rapid repeated clicks, so a double tap doesn't
    // open two pickers or send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shPeriodStatus = Utils.findRequiredViewAsType(source, R.id.shPeriodStatus, "field 'shPeriodStatus'", Switch.class);
    target.rlPeriod = Utils.findRequiredViewAsType(source, R.id.rlPeriod, "field 'rlPeriod'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id has no field, only a method binding, so only the view reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rlBloodType, "method 'onViewClicked'");
    rlBloodTypeView = view;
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
    UserBasicInfoAcitivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSex = null;
    target.txtBirthDay = null;
    target.txtStar = null;
    target.txtBloodType = null;
    target.txtHeight = null;
    target.rlHeight = null;
    target.shPeriodStatus = null;
    target.rlPeriod = null;
    target.btnSubmit = null;

    // Listeners are removed because each anonymous listener holds the activity, which would
    // otherwise stay reachable from the views.
    rlHeightView.setOnClickListener(null);
    rlHeightView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    rlBloodTypeView.setOnClickListener(null);
    rlBloodTypeView = null;
  }
}
