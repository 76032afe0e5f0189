/*
 * Binds HealthActivity's webView field to the web_view view under the given root and nulls the
 * field on unbind. The one-argument constructor searches the window's decor view; a missing or
 * mistyped view fails at bind time, and a second unbind throws.
 */
package com.norterex.bike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class HealthActivity_ViewBinding implements Unbinder {
  private HealthActivity target;

  @UiThread
  public HealthActivity_ViewBinding(HealthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthActivity_ViewBinding(HealthActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field makes any later unbind fail the check above.
    this.target = null;

    target.webView = null;
  }
}
