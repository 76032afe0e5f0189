/*
 * Lets the rider ask for a bike swap on the current order: choose one of six reasons, add optional
 * detail, and submit. The bike and order numbers come from the "bike_no" and "order_no" intent
 * extras. The radio buttons are kept in one array, and each has a listener that unchecks the
 * others, so the submit handler takes the text of the checked one as the reason. submit() posts
 * uid, order number, reason and detail through ParamsUtil.paramsGen. A 200 reply broadcasts
 * "change_bike" locally and closes the screen, -102 triggers re-login, and any other code shows
 * the server message.
 */
package com.norterex.bike.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.BaseApplication;
import com.norterex.bike.R;
import com.norterex.bike.data.CommonResponse;
import com.norterex.bike.utils.JsonRequest;
import com.norterex.bike.utils.LogUtils;
import com.norterex.bike.utils.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangeBikeActivity extends BaseActivity {

    /**
     * Held individually only to fill rbs; all other code works through the array.
     */
    private RadioButton rb1, rb2, rb3, rb4, rb5, rb6;
    /**
     * The array order sets the order in which onClick searches for the checked reason.
     */
    private RadioButton[] rbs = new RadioButton[6];
    private TextView tvBikeNo;
    private EditText etDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bike);
        tvBikeNo = (TextView) findViewById(R.id.tv_bike_no);
        rb1 = (RadioButton) findViewById(R.id.rb_1);
        rb2 = (RadioButton) findViewById(R.id.rb_2);
        rb3 = (RadioButton) findViewById(R.id.rb_3);
        rb4 = (RadioButton) findViewById(R.id.rb_4);
        rb5 = (RadioButton) findViewById(R.id.rb_5);
        rb6 = (RadioButton) findViewById(R.id.rb_6);
        etDetail = (EditText) findViewById(R.id.et_detail);
        rbs[0] = rb1;
        rbs[1] = rb2;
        rbs[2] = rb3;
        rbs[3] = rb4;
        rbs[4] = rb5;
        rbs[5] = rb6;
        for (RadioButton rb : rbs) {
            // Each listener holds its own button, so it can tell which one was just checked.
            rb.setOnCheckedChangeListener(new CustomCheckedChangeListener(rb));
        }

        tvBikeNo.setText(getIntent().getStringExtra("bike_no"));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_submit:
                // Stays null when no button is checked, and TextUtils.isEmpty treats null as
                // empty.
                String reason = null;
                for (RadioButton rb : rbs) {
                    if (rb.isChecked()) {
                        reason = rb.getText().toString();
                        break;
                    }
                }
                if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(getContext(), "请选择换车原因", Toast.LENGTH_SHORT).show();
                } else {
                    // The detail may be empty; it is sent as it is.
                    String detail = etDetail.getText().toString();
                    submit(reason, detail);
                }

                break;
            default:
                break;
        }
    }

    private void submit(final String reason, final String detail) {
        JsonRequest request;

        request = new JsonRequest("https://mapi.rideshare.example/API/APP/userExchangeBike", CommonResponse.class, new Response.Listener<CommonResponse>() {
            @Override
            public void onResponse(CommonResponse response) {
                if (response.getCode() == -102) {
                    String message = response.getMessage();
                    BaseApplication.reLogin(getContext(), message);
                } else if (response.getCode() == 200) {
                    // The local broadcast lets any receiver in this app registered for
                    // "change_bike" react to the swap before this screen closes.
                    LocalBroadcastManager.getInstance(ChangeBikeActivity.this).sendBroadcast(new Intent().setAction("change_bike"));
                    Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    LogUtils.e(TAG, response.getMessage());
                }
            }
        }) {
            // Returning 0 makes the request queue treat this request as equal in order to every
            // other request.
            @Override
            public int compareTo(Object another) {
                return 0;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("uid", BaseApplication.userId + "");
                // Read from this activity's intent when Volley builds the request body.
                params.put("orderno", getIntent().getStringExtra("order_no"));
                params.put("reason", reason);
                params.put("detail", detail);
                // The map returned by paramsGen is the one sent, so it replaces the local map.
                params = ParamsUtil.paramsGen(ChangeBikeActivity.this, params);
                return params;
            }
        };
        addRequest(request);
    }

    /**
     * Keeps at most one button in rbs checked: checking one unchecks all the others.
     */
    private class CustomCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private RadioButton radioButton;

        public CustomCheckedChangeListener(RadioButton radioButton) {
            this.radioButton = radioButton;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Only check events act. The setChecked(false) calls fire this listener on the other
            // buttons with b false, and those calls return at once, so the updates do not loop.
            if (b) {
                for (RadioButton rb : rbs) {
                    if (rb != radioButton) {
                        rb.setChecked(false);
                    } else {
                        rb.setChecked(b);
                    }
                }
            }
        }
    }
}
