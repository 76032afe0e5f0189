/*
 * Connects HtmlActivity's pbLoading and webView fields to views in the layout and clears them
 * again. unbind may run once; after that this binding is spent.
 */
package com.norterex.bike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class HtmlActivity_ViewBinding implements Unbinder {
  private HtmlActivity target;

  @UiThread
  public HtmlActivity_ViewBinding(HtmlActivity target) {
    // For an activity the search starts at the window's decor view, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HtmlActivity_ViewBinding(HtmlActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view has another type, and
    // names the field in the message.
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.webView = null;
  }
}
