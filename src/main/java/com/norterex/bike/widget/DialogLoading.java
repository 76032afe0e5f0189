/*
 * A loading dialog using the Dialog style, whose one text label can be changed at run time;
 * touching outside it does not dismiss it.
 */
package com.norterex.bike.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norterex.bike.R;

public class DialogLoading extends Dialog {

    @BindView(R.id.txtLoading)
    protected TextView txtLoading;

    public DialogLoading(@NonNull Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        // Binding must come after setContentView, because the lookup of txtLoading searches the
        // dialog window's views, and those exist only once the layout is set.
        ButterKnife.bind(this);
    }

    public void setDialogLabel(String cont) {
        txtLoading.setText(cont);
    }
}
