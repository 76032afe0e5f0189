/*
 * Binds ReturnDespositDescActivity's two buttons by id from the source view, or the window's decor
 * view by default, and routes both clicks to target.onClick, which must tell them apart by the
 * view's id. The views are kept here so unbind can remove their listeners after nulling the
 * activity's fields.
 */
package com.norterex.bike.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class ReturnDespositDescActivity_ViewBinding implements Unbinder {
  private ReturnDespositDescActivity target;

  private View btnSubmitView;
  private View btnCancleView;

  @UiThread
  public ReturnDespositDescActivity_ViewBinding(ReturnDespositDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnDespositDescActivity_ViewBinding(final ReturnDespositDescActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a Button throws IllegalStateException naming the field
    // and method in this description.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancle, "field 'btnCancle' and method 'onClick'");
    target.btnCancle = Utils.castView(view, R.id.btnCancle, "field 'btnCancle'", Button.class);
    btnCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnDespositDescActivity target = this.target;
    // A second unbind throws here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.btnCancle = null;

    // Removing the listeners frees the captured activity from the button views.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnCancleView.setOnClickListener(null);
    btnCancleView = null;
  }
}
