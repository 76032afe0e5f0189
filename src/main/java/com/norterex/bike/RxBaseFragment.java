/*
 * Ties the view binding's lifetime to the fragment's view rather than to the fragment. The binding
 * is made in onCreateView and released in onDestroyView, so a fragment kept on the back stack can
 * bind again to a fresh view.
 */
package com.norterex.bike;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norterex.bike.utils.helper.ToastHelper;

/**
 * Fragment counterpart of BaseActivity: inflates getLayoutResourceId(), binds the views and then
 * calls initCtrls.
 */
public abstract class RxBaseFragment extends Fragment {

    private Unbinder baseUnbinder;

    protected abstract int getLayoutResourceId();

    protected abstract void initCtrls(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        baseUnbinder = ButterKnife.bind(this, view);
        // This runs after binding, so subclasses can use their bound view fields inside initCtrls.
        initCtrls(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset keep a second onDestroyView from unbinding twice, which an
        // Unbinder rejects with an exception.
        if (baseUnbinder != null) {
            baseUnbinder.unbind();
            baseUnbinder = null;
        }
    }

    public void showToast(String text) {
        ToastHelper.show(text);
    }
}
