/*
 * Binds the fragment's map view and dialog layout from its inflated view into the fragment's
 * fields, and clears them again on unbind. Bind after the view exists, and unbind once.
 */
package com.norterex.bike.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.norterex.bike.R;

public class CusMapFragment_ViewBinding implements Unbinder {
  private CusMapFragment target;

  @UiThread
  public CusMapFragment_ViewBinding(CusMapFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at bind time, and the quoted field name
    // appears in the error message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.llDialog = Utils.findRequiredViewAsType(source, R.id.llDialog, "field 'llDialog'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CusMapFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.llDialog = null;
  }
}
