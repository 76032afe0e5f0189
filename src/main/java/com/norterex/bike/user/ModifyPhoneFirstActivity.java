/*
 * First step of changing the account's phone number: the user enters a new number and an SMS check
 * code, and the server must accept them before the flow moves on. Clicks reach onClick, which
 * either asks for a code through getCode or checks the two fields and calls oldMobileCheck. Each
 * call builds a JsonRequest whose getParams puts the global BaseApplication.userId into a map,
 * passes that map to ParamsUtil.paramsGen, and queues the request with addRequest. A 200 reply
 * from oldMobileCheck opens ModifyPhoneSecondActivity with the entered number and closes this
 * screen, while a -102 reply goes to BaseApplication.reLogin.
 */
package com.norterex.bike.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.BaseApplication;
import com.norterex.bike.R;
import com.norterex.bike.data.CommonResponse;
import com.norterex.bike.data.GetCodeResponse;
import com.norterex.bike.utils.JsonRequest;
import com.norterex.bike.utils.LogUtils;
import com.norterex.bike.utils.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneFirstActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvLabel;
    /**
     * Label that asks for a code. It also shows the resend countdown and has no click listener
     * while the countdown runs.
     */
    private TextView tvGetCode;
    private EditText etPhone;
    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        initViews();
    }

    private void initViews() {
        tvLabel = (TextView) findViewById(R.id.tv_label);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
    }

    @Override
    public void onClick(View v) {
        String phone;
        String code;
        // Chooses the action by view id. The activity is the OnClickListener, and onFinish of the
        // countdown reattaches it to tv_get_code.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_submit:
                // The code is checked before the phone, so when both fields are empty only the
                // code prompt shows. Each check only rejects an empty string, so any non-empty
                // number is sent as typed.
                code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getContext(), "请输入短信验证码", Toast.LENGTH_SHORT).show();
                    break;
                }

                phone = etPhone.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getContext(), "请输入新手机号码", Toast.LENGTH_SHORT).show();
                    break;
                }

                oldMobileCheck(code, phone);
                break;
        }
    }

    /**
     * Sends the code and the new number to the server to be checked. Both parameters are final
     * because getParams and the listener read them after this method has returned.
     */
    private void oldMobileCheck(final String code, final String phone) {
        JsonRequest request = new JsonRequest("https://api.bike.example/API/APP/oldMobileCheck", CommonResponse.class,
                new Response.Listener<CommonResponse>() {
                    @Override
                    public void onResponse(CommonResponse response) {
                        // A -102 reply passes the server message to BaseApplication.reLogin, 200
                        // moves to step two, and any other code is shown as a toast and logged.
                        if (response.getCode() == -102) {
                            BaseApplication.reLogin(getContext(), response.getMessage());
                        } else if (response.getCode() == 200) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), ModifyPhoneSecondActivity.class);
                            // The second screen reads this extra to fill in its phone field and
                            // lock it.
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                            // finish takes this screen off the back stack, so pressing back on
                            // step two does not return here.
                            finish();
                        } else {
                            Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            LogUtils.e(TAG, response.getMessage());
                        }
                    }
                }) {
            @Override
            public int compareTo(Object another) {
                return 0;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("uid", "" + BaseApplication.userId);
                params.put("checkcode", code);
                params.put("newmobile", phone);
                return ParamsUtil.paramsGen(getContext(), params);
            }
        };

        addRequest(request);
    }

    /**
     * Asks the server for a check code. Only the user id is sent, not the typed number.
     */
    private void getCode() {
        JsonRequest request = new JsonRequest("https://api.bike.example/API/APP/checkCodeCreate", GetCodeResponse.class,
                new Response.Listener<GetCodeResponse>() {
                    @Override
                    public void onResponse(GetCodeResponse response) {
                        if (response.getCode() == -102) {
                            BaseApplication.reLogin(getContext(), response.getMessage());
                        } else if (response.getCode() == 200) {
                            Toast.makeText(getContext(),
                                    "获取验证码成功",
                                    Toast.LENGTH_SHORT).show();
                            // Counts down 60 s in 1 s ticks. A tick with 59,999 ms left shows 59,
                            // because integer division drops the remainder.
                            CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tvGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
                                    // The listener is cleared on every tick, so the label can't be
                                    // tapped again until onFinish reattaches this activity.
                                    tvGetCode.setOnClickListener(null);
                                }

                                @Override
                                public void onFinish() {
                                    tvGetCode.setText("获取验证码");
                                    tvGetCode.setOnClickListener(ModifyPhoneFirstActivity.this);
                                }
                            };
                            countDownTimer.start();
                        } else {
                            Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            LogUtils.e(TAG, response.getMessage());
                        }
                    }
                }) {
            @Override
            public int compareTo(Object another) {
                return 0;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("uid", "" + BaseApplication.userId);
                return ParamsUtil.paramsGen(getContext(), params);
            }
        };

        addRequest(request);
    }
}
