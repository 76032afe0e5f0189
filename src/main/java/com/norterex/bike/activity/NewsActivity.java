/*
 * Activity with layout id 0 and empty control setup; the list field is never assigned.
 */
package com.norterex.bike.activity;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.RxBaseActivity;

public class NewsActivity extends RxBaseActivity {

  private PullToRefreshListView pullToRefreshListView;

  @Override
  protected int getLayoutResourceId() {
    return 0;
  }

  @Override
  protected void initCtrls(Bundle savedInstanceState) {

  }
}
