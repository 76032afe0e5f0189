/*
 * Connects WeightRecordActivity's view fields to the views with matching ids and routes taps on
 * both arrow images to its onViewClicked. The one-argument constructor searches the activity
 * window's decor view, while the other searches any root it is given. Each lookup is required, so
 * a missing id or a view of another type stops binding with an error naming the field. The arrow
 * views are kept in view2131690006 and view2131690007 so that unbind can remove their listeners.
 */
package com.norterex.bike.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

import lecho.lib.hellocharts.view.ColumnChartView;

public class WeightRecordActivity_ViewBinding implements Unbinder {
  private WeightRecordActivity target;

  private View view2131690006;

  private View view2131690007;

  @UiThread
  public WeightRecordActivity_ViewBinding(WeightRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightRecordActivity_ViewBinding(final WeightRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.arrayLeft, "field 'arrayLeft' and method 'onViewClicked'");
    target.arrayLeft = Utils.castView(view, R.id.arrayLeft, "field 'arrayLeft'", ImageView.class);
    view2131690006 = view;
    // DebouncingOnClickListener drops a click that comes before its reset from the previous click
    // has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrayRight, "field 'arrayRight' and method 'onViewClicked'");
    target.arrayRight = Utils.castView(view, R.id.arrayRight, "field 'arrayRight'", ImageView.class);
    view2131690007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTargetWeight = Utils.findRequiredViewAsType(source, R.id.txtTargetWeight, "field 'txtTargetWeight'", TextView.class);
    target.columnChart = Utils.findRequiredViewAsType(source, R.id.columnChart, "field 'columnChart'", ColumnChartView.class);
    target.recyclelistView = Utils.findRequiredViewAsType(source, R.id.recyclelistView, "field 'recyclelistView'", RecyclerView.class);
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    target.txtWeightTip = Utils.findRequiredViewAsType(source, R.id.txtWeightTip, "field 'txtWeightTip'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
    target.txtFirstColumTime = Utils.findRequiredViewAsType(source, R.id.txtFirstColumTime, "field 'txtFirstColumTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightRecordActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrayLeft = null;
    target.arrayRight = null;
    target.txtTargetWeight = null;
    target.columnChart = null;
    target.recyclelistView = null;
    target.llLoadMore = null;
    target.txtWeightTip = null;
    target.noData = null;
    target.txtFirstColumTime = null;

    // Removing the listeners stops the arrow views from holding listeners that reference the
    // activity.
    view2131690006.setOnClickListener(null);
    view2131690006 = null;
    view2131690007.setOnClickListener(null);
    view2131690007 = null;
  }
}
