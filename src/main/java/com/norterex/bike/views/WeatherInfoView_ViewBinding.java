/*
 * Binds the eight child views of a WeatherInfoView to its fields by id and clears them on unbind.
 * No listeners are attached, so unbind only has to null the fields.
 */
package com.norterex.bike.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class WeatherInfoView_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null value makes a repeated unbind throw rather than run twice.
   */
  private WeatherInfoView target;

  @UiThread
  public WeatherInfoView_ViewBinding(WeatherInfoView target) {
    // Binds against the view's own hierarchy, so the layout must be inflated into it first.
    this(target, target);
  }

  @UiThread
  public WeatherInfoView_ViewBinding(WeatherInfoView target, View source) {
    this.target = target;

    target.imgWewther = Utils.findRequiredViewAsType(source, R.id.imgWewther, "field 'imgWewther'", ImageView.class);
    target.txtWeatherDesc = Utils.findRequiredViewAsType(source, R.id.txtWeatherDesc, "field 'txtWeatherDesc'", TextView.class);
    target.txtTemperature = Utils.findRequiredViewAsType(source, R.id.txtTemperature, "field 'txtTemperature'", TextView.class);
    target.txtPmValue = Utils.findRequiredViewAsType(source, R.id.txtPmValue, "field 'txtPmValue'", TextView.class);
    // spNotice is declared as a plain View, so it is fetched without a type cast. The other
    // lookups also check the declared type and throw on a mismatch.
    target.spNotice = Utils.findRequiredView(source, R.id.spNotice, "field 'spNotice'");
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.llNotice, "field 'llNotice'", LinearLayout.class);
    target.txtNotice = Utils.findRequiredViewAsType(source, R.id.txtNotice, "field 'txtNotice'", TextView.class);
    target.imgNotice = Utils.findRequiredViewAsType(source, R.id.imgNotice, "field 'imgNotice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWewther = null;
    target.txtWeatherDesc = null;
    target.txtTemperature = null;
    target.txtPmValue = null;
    target.spNotice = null;
    target.llNotice = null;
    target.txtNotice = null;
    target.imgNotice = null;
  }
}
