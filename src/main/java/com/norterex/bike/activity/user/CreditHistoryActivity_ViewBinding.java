/*
 * Looks up the pull-to-refresh list and the load-more layout of a CreditHistoryActivity in a view
 * tree, assigns them to its fields, and clears those fields again on unbind.
 */
package com.norterex.bike.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norterex.bike.R;

public class CreditHistoryActivity_ViewBinding implements Unbinder {
    private CreditHistoryActivity target;

    @UiThread
    public CreditHistoryActivity_ViewBinding(CreditHistoryActivity target) {
        // Without an explicit source view, the views are searched for under the activity window's
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreditHistoryActivity_ViewBinding(CreditHistoryActivity target, View source) {
        this.target = target;

        // Fails at bind time, naming the field, if a view with this id is missing or has another
        // type.
        target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
        target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreditHistoryActivity target = this.target;
        // Unbinding works once: the target is cleared before its fields, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToRefreshListView = null;
        target.llLoadMore = null;
    }
}
