/*
 * Butter Knife binding for FaultReportingActivity: the two-argument constructor looks up each view
 * by id inside a root view and writes it into the activity's fields, and unbind later clears those
 * fields. The submit, scan-bike-number and capture views all send their clicks to the same
 * target.onViewClicked, which tells them apart by view id. The binder keeps a reference to each
 * clickable view so unbind can detach its listener after the activity's fields are already nulled.
 * Bind once per activity instance, and call unbind only once.
 */
package com.norterex.bike.activity.bike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;
import com.norterex.bike.widget.NumCountEditText;

/**
 * Binder object that the activity holds; target is non-null from construction until the first
 * unbind.
 */
public class FaultReportingActivity_ViewBinding implements Unbinder {
  private FaultReportingActivity target;

  /**
   * Stored apart from target.btnSubmit because unbind nulls the activity field first and still
   * needs this view to remove its listener.
   */
  private View btnSubmitView;

  private View btnScanBikeNoView;

  private View btnCaptureView;

  @UiThread
  public FaultReportingActivity_ViewBinding(FaultReportingActivity target) {
    // Searches the window's decor view, so this must run after the activity's layout has been set;
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaultReportingActivity_ViewBinding(final FaultReportingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text only names the field in that error message.
    target.txtBikeNo = Utils.findRequiredViewAsType(source, R.id.txtBikeNo, "field 'txtBikeNo'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // A clickable view is found untyped first, then cast, so one lookup serves both the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap on submit does not
    // reach onViewClicked twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.flBack, "field 'flBack'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnScanBikeNo, "field 'btnScanBikeNo' and method 'onViewClicked'");
    target.btnScanBikeNo = Utils.castView(view, R.id.btnScanBikeNo, "field 'btnScanBikeNo'", LinearLayout.class);
    btnScanBikeNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCapture, "field 'btnCapture' and method 'onViewClicked'");
    target.btnCapture = Utils.castView(view, R.id.btnCapture, "field 'btnCapture'", ImageView.class);
    btnCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'llImage'", LinearLayout.class);
    target.etNumCount = Utils.findRequiredViewAsType(source, R.id.etNumCount, "field 'etNumCount'", NumCountEditText.class);
    target.img01 = Utils.findRequiredViewAsType(source, R.id.img01, "field 'img01'", ImageView.class);
    target.testImg = Utils.findRequiredViewAsType(source, R.id.testImg, "field 'testImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaultReportingActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBikeNo = null;
    target.recyclerView = null;
    target.btnSubmit = null;
    target.toolbarSubtitle = null;
    target.toolbarTitle = null;
    target.btnBack = null;
    target.flBack = null;
    target.toolbar = null;
    target.btnScanBikeNo = null;
    target.btnCapture = null;
    target.llImage = null;
    target.etNumCount = null;
    target.img01 = null;
    target.testImg = null;

    // Removing listeners drops the anonymous classes' hold on the activity, so a view that
    // outlives it does not keep it alive.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnScanBikeNoView.setOnClickListener(null);
    btnScanBikeNoView = null;
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
  }
}
