/*
 * A fragment that returns 0 as its layout resource id and leaves initCtrls empty, so it sets up no
 * views of its own.
 */
package com.norterex.bike.fragments;

import android.os.Bundle;

import com.norterex.bike.RxBaseFragment;

public class WalletFragment extends RxBaseFragment {
    @Override
    protected int getLayoutResourceId() {
        return 0;
    }

    @Override
    protected void initCtrls(Bundle savedInstanceState) {

    }
}
