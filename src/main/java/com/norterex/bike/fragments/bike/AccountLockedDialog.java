/*
 * Shows the bike_account_clocked layout as a BaseDialogFragment, with no view binding; its only
 * placement rule is the vertical offset.
 */
package com.norterex.bike.fragments.bike;

import android.view.View;

import com.norterex.bike.R;
import com.norterex.bike.utils.interactive.DPIUtil;
import com.norterex.bike.widget.BaseDialogFragment;

public class AccountLockedDialog extends BaseDialogFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.bike_account_clocked;
    }

    @Override
    public void bindView(View v) {

    }

    @Override
    public int getOffsetY() {
        // The offset is the toolbar's minimum height plus the status bar height plus 3 dp, which
        // places the dialog just under the toolbar.
        return (int) getResources().getDimension(R.dimen.toolbar_minHeight) + getSysStatusHeight() + DPIUtil.dip2px(3);
    }
}
