/*
 * Base activity that requires subclasses to accept a picked string through setScrollResult.
 */
package com.norterex.bike.activity;

import com.norterex.bike.RxBaseActivity;

public abstract class ScrollViewPickerBaseActivity extends RxBaseActivity {

  public abstract void setScrollResult(String str);

}
