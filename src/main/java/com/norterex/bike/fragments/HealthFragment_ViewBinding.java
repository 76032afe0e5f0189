/*
 * Binds the fragment's web view and loading bar from its inflated view into its fields, and clears
 * them on unbind. The fields stay non-null only between the constructor and unbind.
 */
package com.norterex.bike.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class HealthFragment_ViewBinding implements Unbinder {
  private HealthFragment target;

  @UiThread
  public HealthFragment_ViewBinding(HealthFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view's class does not
    // match.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the fragment from holding views after they are gone.
    target.webView = null;
    target.pbLoading = null;
  }
}
