/*
 * Binds the report screen's views into the activity's fields and routes clicks on the capture and
 * no-data upload buttons to its onViewClicked. unbind nulls every field, detaches both listeners
 * and may run only once per binding.
 */
package com.norterex.bike.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;
import com.norterex.bike.widget.MonthReportView;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View btnCaptureView;

  private View btnNoDataUploadView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are separate steps because the same view both fills a field
    // and gets a click listener. The message names both uses so a lookup failure shows which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.btnCapture, "field 'btnCapture' and method 'onViewClicked'");
    target.btnCapture = Utils.castView(view, R.id.btnCapture, "field 'btnCapture'", LinearLayout.class);
    // The raw view is kept so unbind can detach its listener after the target's field has been
    // nulled.
    btnCaptureView = view;
    // ButterKnife's debouncing listener ignores further clicks until its posted re-enable runs, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same handler with the clicked view, so the activity tells them
        // apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    target.llTopUpload = Utils.findRequiredViewAsType(source, R.id.llTopUpload, "field 'llTopUpload'", LinearLayout.class);
    target.llchart = Utils.findRequiredViewAsType(source, R.id.llchart, "field 'llchart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnNoDataUpload, "field 'btnNoDataUpload' and method 'onViewClicked'");
    target.btnNoDataUpload = Utils.castView(view, R.id.btnNoDataUpload, "field 'btnNoDataUpload'", Button.class);
    btnNoDataUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llReportNoData = Utils.findRequiredViewAsType(source, R.id.llReportNoData, "field 'llReportNoData'", LinearLayout.class);
    target.psbLoad = Utils.findRequiredViewAsType(source, R.id.psbLoad, "field 'psbLoad'", ProgressBar.class);
    target.monthReportView = Utils.findRequiredViewAsType(source, R.id.monthReportView, "field 'monthReportView'", MonthReportView.class);
    target.txtCurrentYear = Utils.findRequiredViewAsType(source, R.id.txtCurrentYear, "field 'txtCurrentYear'", TextView.class);
    target.imgStatusDot = Utils.findRequiredViewAsType(source, R.id.imgStatusDot, "field 'imgStatusDot'", ImageView.class);
    target.txtUploadStatus = Utils.findRequiredViewAsType(source, R.id.txtUploadStatus, "field 'txtUploadStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // The check and the nulling that follows make a second unbind throw instead of touching views
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCapture = null;
    target.recyclerView = null;
    target.llLoadMore = null;
    target.llTopUpload = null;
    target.llchart = null;
    target.btnNoDataUpload = null;
    target.llReportNoData = null;
    target.psbLoad = null;
    target.monthReportView = null;
    target.txtCurrentYear = null;
    target.imgStatusDot = null;
    target.txtUploadStatus = null;

    // The listener is removed from the kept view and not from target.btnCapture, which was already
    // set to null above.
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
    btnNoDataUploadView.setOnClickListener(null);
    btnNoDataUploadView = null;
  }
}
