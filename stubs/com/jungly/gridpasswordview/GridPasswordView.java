// Stand-in for GridPasswordView (a box for typing a fixed number of digits; not served by any
// registry): one digit-only EditText holding up to PASSWORD_LENGTH digits, hidden until toggled.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

public class GridPasswordView extends LinearLayout {
    /** A bike number has 10 digits (the last 10 characters of a bike's QR code). */
    public static final int PASSWORD_LENGTH = 10;

    private final EditText editText;
    private boolean passwordVisible;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        // The attributes are passed on but never read, so a layout's gpvPasswordLength and other
        // gpv attributes have no effect; the library reads them, with a default length of 6
        // digits.
        super(context, attrs);
        editText = new EditText(context);
        editText.setGravity(Gravity.CENTER);
        editText.setLetterSpacing(0.5f);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        editText.setHint("请输入" + PASSWORD_LENGTH + "位数字");
        applyInputType();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getPassWord() {
        return editText.getText().toString();
    }

    public void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        applyInputType();
    }

    /** Moves the focus to the digits and opens the soft keyboard. */
    public void setFocus() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void applyInputType() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER
                | (passwordVisible ? InputType.TYPE_NUMBER_VARIATION_NORMAL : InputType.TYPE_NUMBER_VARIATION_PASSWORD));
        editText.setSelection(editText.length());
    }
}
