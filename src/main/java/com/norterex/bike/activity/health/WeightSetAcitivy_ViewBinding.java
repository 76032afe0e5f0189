/*
 * Binds WeightSetAcitivy's four annotated view fields and its submit click handler to views found
 * under a root view, and clears them again in unbind.
 */
package com.norterex.bike.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class WeightSetAcitivy_ViewBinding implements Unbinder {
  private WeightSetAcitivy target;

  private View btnSubmit;

  @UiThread
  public WeightSetAcitivy_ViewBinding(WeightSetAcitivy target) {
    // With no root view given, the window's decor view is used as the root, so the whole activity
    // layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightSetAcitivy_ViewBinding(final WeightSetAcitivy target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout without these views fails at bind time.
    target.txtCurrentWeight = Utils.findRequiredViewAsType(source, R.id.txtCurrentWeight, "field 'txtCurrentWeight'", TextView.class);
    target.barCurrentWeight = Utils.findRequiredViewAsType(source, R.id.barCurrentWeight, "field 'barCurrentWeight'", SeekBar.class);
    target.txtTargetWeight = Utils.findRequiredViewAsType(source, R.id.txtTargetWeight, "field 'txtTargetWeight'", TextView.class);
    target.barTargetWeight = Utils.findRequiredViewAsType(source, R.id.barTargetWeight, "field 'barTargetWeight'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    btnSubmit = view;
    // The debouncing listener drops a click that comes right after another one, so a double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightSetAcitivy target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCurrentWeight = null;
    target.barCurrentWeight = null;
    target.txtTargetWeight = null;
    target.barTargetWeight = null;

    // Removing the listener lets go of the anonymous class that holds a reference to the activity.
    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
  }
}
