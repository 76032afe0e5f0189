/*
 * A vertical layout inflated from num_count_edit_text that holds an EditText capped at MAX_NUM
 * characters and a TextView showing the current length over that cap. A text watcher refreshes the
 * counter after every edit, and the constructor seeds it with 0 so it reads 0/100 before any
 * input. getContent and setHint reach the inner EditText directly.
 */
package com.norterex.bike.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norterex.bike.R;

/**
 * A multi-line input limited to MAX_NUM characters, with an "n/max" counter under it.
 */
public class NumCountEditText extends LinearLayout {

    private static final int MAX_NUM = 100;

    private EditText etContent;
    private TextView txtNumCount;

    public NumCountEditText(Context context) {
        this(context, null);
    }

    public NumCountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.num_count_edit_text, this, true);
        etContent = (EditText) findViewById(R.id.etContent);
        txtNumCount = (TextView) findViewById(R.id.txtNumCount);
        // setFilters replaces any filters from the layout, and the LengthFilter cuts typed or
        // pasted input at MAX_NUM, so the counter never exceeds 100/100.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NUM)});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the length of the whole text after the change, so pasting and deleting
                // update the counter exactly as typing does.
                showCount(s.length());
            }
        });
        showCount(0);
    }

    private void showCount(int num) {
        txtNumCount.setText(num + "/" + MAX_NUM);
    }

    public String getContent() {
        // Returns the text exactly as entered, without trimming.
        return etContent.getText().toString();
    }

    public void setHint(String hint) {
        etContent.setHint(hint);
    }
}
