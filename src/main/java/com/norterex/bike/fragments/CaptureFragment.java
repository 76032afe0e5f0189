/*
 * Empty fragment: initCtrls does nothing and getLayoutResourceId returns 0 instead of a layout
 * resource.
 */
package com.norterex.bike.fragments;

import android.os.Bundle;

import com.norterex.bike.BaseFragment;

public class CaptureFragment extends BaseFragment {
    @Override
    protected void initCtrls(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutResourceId() {
        return 0;
    }
}
