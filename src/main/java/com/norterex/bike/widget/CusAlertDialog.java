/*
 * The Builder only records texts and listeners. create inflates cus_alert_dialog into a dialog
 * using the Dialog style, fills the title and message, and wires both buttons through setButton.
 * Each create call builds a new dialog, so one builder can make several.
 */
package com.norterex.bike.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.norterex.bike.R;

/**
 * A two-button confirm dialog in the app's look. The button listeners decide whether to dismiss.
 */
public class CusAlertDialog extends Dialog {

    public CusAlertDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CusAlertDialog create() {
            CusAlertDialog dialog = new CusAlertDialog(context);
            // setContentView must come before the findViewById calls, or they find nothing.
            dialog.setContentView(R.layout.cus_alert_dialog);
            ((TextView) dialog.findViewById(R.id.txtTitle)).setText(title);
            ((TextView) dialog.findViewById(R.id.txtMessage)).setText(message);
            setButton(dialog, R.id.btnNegative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            setButton(dialog, R.id.btnPositive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            return dialog;
        }

        private void setButton(CusAlertDialog dialog, int id, String text,
                               DialogInterface.OnClickListener listener, int which) {
            TextView button = (TextView) dialog.findViewById(id);
            // A null text hides the button, so leaving one setter uncalled gives a one-button
            // dialog; an empty string still shows it.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // which tells the listener whether BUTTON_NEGATIVE or BUTTON_POSITIVE was clicked.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    // e.g. a positive listener that only validates input can leave the dialog
                    // showing.
                    listener.onClick(dialog, which);
                } else {
                    // With no listener, a click simply closes the dialog.
                    dialog.dismiss();
                }
            });
        }
    }
}
