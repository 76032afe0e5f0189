/*
 * Assigns WeatherDialog's eight view fields from its inflated layout and clears them again. Each
 * lookup is required, so a missing id fails at bind time rather than leaving a null field. unbind
 * nulls all eight fields and throws if it is called twice. No click listeners are set, so there
 * are no extra view references to release.
 */
package com.norterex.bike.fragments.bike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class WeatherDialog_ViewBinding implements Unbinder {
  private WeatherDialog target;

  @UiThread
  public WeatherDialog_ViewBinding(WeatherDialog target, View source) {
    this.target = target;

    target.imgWewther = Utils.findRequiredViewAsType(source, R.id.imgWewther, "field 'imgWewther'", ImageView.class);
    target.txtWeatherDesc = Utils.findRequiredViewAsType(source, R.id.txtWeatherDesc, "field 'txtWeatherDesc'", TextView.class);
    target.txtTemperature = Utils.findRequiredViewAsType(source, R.id.txtTemperature, "field 'txtTemperature'", TextView.class);
    target.txtPmValue = Utils.findRequiredViewAsType(source, R.id.txtPmValue, "field 'txtPmValue'", TextView.class);
    // spNotice is found without a type cast because its field is declared as a plain View.
    target.spNotice = Utils.findRequiredView(source, R.id.spNotice, "field 'spNotice'");
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.llNotice, "field 'llNotice'", LinearLayout.class);
    target.txtNotice = Utils.findRequiredViewAsType(source, R.id.txtNotice, "field 'txtNotice'", TextView.class);
    target.imgNotice = Utils.findRequiredViewAsType(source, R.id.imgNotice, "field 'imgNotice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind fail at the check above.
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
