/*
 * Binds HealthReportTypeChoose's four views from a source view and routes every click on them to
 * the target's single onClick, which must tell the buttons apart by the view it receives. The
 * constructor looks up each required id, casts it to its field type, keeps the raw view so unbind
 * can detach its listener later, and installs a debouncing listener. unbind clears the target's
 * fields, the listeners and the kept views in that order, and may run only once per binding.
 */
package com.norterex.bike.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class HealthReportTypeChoose_ViewBinding implements Unbinder {
  private HealthReportTypeChoose target;

  private View btnTiJianView;

  private View btnCancleView;

  private View btnJianYanView;

  private View btnBingLinView;

  @UiThread
  public HealthReportTypeChoose_ViewBinding(final HealthReportTypeChoose target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws at bind time when the id is missing from the layout, so a field and
    // its click handler are never left half wired.
    view = Utils.findRequiredView(source, R.id.btnTiJian, "field 'btnTiJian' and method 'onClick'");
    target.btnTiJian = Utils.castView(view, R.id.btnTiJian, "field 'btnTiJian'", TextView.class);
    btnTiJianView = view;
    // ButterKnife's debouncing listener lets one click through and drops further clicks on any
    // bound view until it re-arms on a later main-looper post, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancle, "field 'btnCancle' and method 'onClick'");
    target.btnCancle = Utils.castView(view, R.id.btnCancle, "field 'btnCancle'", ImageView.class);
    btnCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnJianYan, "field 'btnJianYan' and method 'onClick'");
    target.btnJianYan = Utils.castView(view, R.id.btnJianYan, "field 'btnJianYan'", TextView.class);
    btnJianYanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBingLin, "field 'btnBingLin' and method 'onClick'");
    target.btnBingLin = Utils.castView(view, R.id.btnBingLin, "field 'btnBingLin'", TextView.class);
    btnBingLinView = view;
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
    HealthReportTypeChoose target = this.target;
    // The target reference is the only record that the binding is live, so a second call fails
    // here instead of dereferencing the views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTiJian = null;
    target.btnCancle = null;
    target.btnJianYan = null;
    target.btnBingLin = null;

    // Listeners go before the views are dropped, because each anonymous listener captures target
    // and would otherwise keep it reachable from the view tree.
    btnTiJianView.setOnClickListener(null);
    btnTiJianView = null;
    btnCancleView.setOnClickListener(null);
    btnCancleView = null;
    btnJianYanView.setOnClickListener(null);
    btnJianYanView = null;
    btnBingLinView.setOnClickListener(null);
    btnBingLinView = null;
  }
}
