/*
 * Lets the user pick a rental mode and hands the choice back to the calling activity as a result.
 * The deposit amount and the text for the second option are read from the starting Intent when the
 * views are bound. Tapping option one returns "mode" 1 and tapping the second row returns "mode"
 * 2, both with RESULT_OK. Back, by key or by the iv_back view, returns RESULT_CANCELED with no
 * data. The description button opens HtmlActivity on the deposit explanation page whose URL comes
 * from BaseApplication.baseData.
 */
package com.norterex.bike.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norterex.bike.BaseApplication;
import com.norterex.bike.HtmlActivity;
import com.norterex.bike.R;
import com.mob.MobSDK;

/**
 * 押金 租借模式
 */
public class DepositModeActivity extends AppCompatActivity {
    /**
     * These views are bound in initCtrls, and clickListener maps each one to a mode number.
     */
    TextView txtModeOne, txtModeTwo;
    LinearLayout lyModeTwo;
    Button txtDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_mode);
        initCtrls();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through backToParent, the same path as the iv_back view. Returning
        // true stops the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToParent();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initCtrls() {
        txtModeOne = (TextView) findViewById(R.id.txtModeOne);
        txtModeTwo = (TextView) findViewById(R.id.txtModeTwo);
        lyModeTwo = (LinearLayout) findViewById(R.id.lyModeTwo);
        txtDesc = (Button) findViewById(R.id.tv_deposit_comment);

        Intent it = getIntent();
        if (null != it) {
            // If the "deposit" extra is missing it becomes -1, so the label reads "押金-1元". If
            // "time" is missing, appending "" turns null into the text "null". With deposit 99 the
            // label is "押金99元".
            int deposit = it.getIntExtra("deposit", -1);
            String time = it.getStringExtra("time");
            txtModeOne.setText("押金" + deposit + "元");
            txtModeTwo.setText(time + "");
        }

        // The second option's text and its LinearLayout both map to mode 2, so a tap anywhere in
        // that row counts.
        txtModeOne.setOnClickListener(clickListener);
        txtModeTwo.setOnClickListener(clickListener);
        lyModeTwo.setOnClickListener(clickListener);
        // The description button gets its own listener, which puts the "title" and "url" extras
        // that HtmlActivity reads.
        txtDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DepositModeActivity.this, HtmlActivity.class);
                intent.putExtra("title", "押金说明");
                intent.putExtra("url", BaseApplication.baseData.getDepositdetail());
                startActivity(intent);
            }
        });
    }

    /**
     * Only iv_back is handled here; any other view id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                backToParent();
                break;
        }
    }

    private void backToParent() {
        setResult(RESULT_CANCELED);
        finish();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.txtModeOne:
                    saveMode(1);
                    break;
                case R.id.txtModeTwo:
                case R.id.lyModeTwo:
                    saveMode(2);
                    break;
                case R.id.tv_deposit_comment:
                    Intent intent = new Intent();
                    intent.setClass(MobSDK.getContext(), HtmlActivity.class);
                    intent.putExtra("title", "押金说明");
                    intent.putExtra("url", BaseApplication.baseData.getDepositdetail());
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * The mode travels in the "mode" extra. setResult is called before finish so the result is in
     * place when the activity closes.
     */
    void saveMode(int mode) {
        Intent it = new Intent();
        it.putExtra("mode", mode);
        setResult(RESULT_OK, it);
        DepositModeActivity.this.finish();
    }
}
