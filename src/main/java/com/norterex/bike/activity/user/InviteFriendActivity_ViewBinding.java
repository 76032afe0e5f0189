/*
 * Binds InviteFriendActivity's invite-code input and label, four share icons and a check button,
 * routing all five clicks to onViewClicked(View). btnCheckInvite has no activity field and is
 * known to this binding only. The private View fields let unbind detach every listener after the
 * activity's fields are cleared. Construct after the content view is set, and unbind once.
 */
package com.norterex.bike.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  private InviteFriendActivity target;

  /**
   * One stored view per clickable, kept only for unbind.
   */
  private View imgQQInviteView;
  private View imgWXInviteView;
  private View imgWBInviteView;
  private View imgPYQInviteView;
  /**
   * The check button's only reference lives here, since the activity has no field for it.
   */
  private View btnCheckInviteView;

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    this.target = target;

    View view;
    // The code input and code label are plain typed lookups with no listener.
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.etInviteCode, "field 'etInviteCode'", EditText.class);
    target.txtInviteCode = Utils.findRequiredViewAsType(source, R.id.txtInviteCode, "field 'txtInviteCode'", TextView.class);
    // Each icon needs both a field and a listener, so it is found untyped first and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.imgQQInvite, "field 'imgQQInvite' and method 'onViewClicked'");
    target.imgQQInvite = Utils.castView(view, R.id.imgQQInvite, "field 'imgQQInvite'", ImageView.class);
    imgQQInviteView = view;
    // Debounced listener: clicks arriving before the main-thread reset are ignored, across all
    // debounced views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickables call this one handler with the clicked view, which is what separates
        // them.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgWXInvite, "field 'imgWXInvite' and method 'onViewClicked'");
    target.imgWXInvite = Utils.castView(view, R.id.imgWXInvite, "field 'imgWXInvite'", ImageView.class);
    imgWXInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining icons repeat the QQ steps with their own ids.
    view = Utils.findRequiredView(source, R.id.imgWBInvite, "field 'imgWBInvite' and method 'onViewClicked'");
    target.imgWBInvite = Utils.castView(view, R.id.imgWBInvite, "field 'imgWBInvite'", ImageView.class);
    imgWBInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPYQInvite, "field 'imgPYQInvite' and method 'onViewClicked'");
    target.imgPYQInvite = Utils.castView(view, R.id.imgPYQInvite, "field 'imgPYQInvite'", ImageView.class);
    imgPYQInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the method is named in the message, because nothing is stored in the activity for this
    // view.
    view = Utils.findRequiredView(source, R.id.btnCheckInvite, "method 'onViewClicked'");
    // This saved view is the only way unbind can remove the check button's listener.
    btnCheckInviteView = view;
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
    InviteFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a repeated unbind throw at the check above.
    this.target = null;

    // Six activity fields are nulled; btnCheckInvite has no field to clear.
    target.etInviteCode = null;
    target.txtInviteCode = null;
    target.imgQQInvite = null;
    target.imgWXInvite = null;
    target.imgWBInvite = null;
    target.imgPYQInvite = null;

    // Listeners come off all five views, including the check button that the activity never
    // stored.
    imgQQInviteView.setOnClickListener(null);
    imgQQInviteView = null;
    imgWXInviteView.setOnClickListener(null);
    imgWXInviteView = null;
    imgWBInviteView.setOnClickListener(null);
    imgWBInviteView = null;
    imgPYQInviteView.setOnClickListener(null);
    imgPYQInviteView = null;
    // Without this, the check button's listener would keep the activity reachable.
    btnCheckInviteView.setOnClickListener(null);
    btnCheckInviteView = null;
  }
}
