/*
 * Second step of the phone change: confirms the new number with an SMS code and binds it to the
 * account. onCreate fills in and locks the number when ModifyPhoneFirstActivity passed it as the
 * phone extra, and onClick checks the fields before calling submit. On a 200 reply, submit stores
 * the number in BaseApplication.mobile and in the user preferences. It then announces the change
 * with a local broadcast and goes back to InformationActivity.
 */
package com.norterex.bike.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import com.norterex.bike.utils.JsonRequest;
import com.norterex.bike.utils.LogUtils;
import com.norterex.bike.utils.ParamsUtil;
import com.norterex.bike.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneSecondActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvLabel;
    private EditText etPhone;
    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_second);
        initViews();
        Intent intent = getIntent();
        // Without the extra the field stays editable, and onClick then checks whatever the user
        // types.
        if (intent.hasExtra("phone")) {
            etPhone.setText(intent.getStringExtra("phone"));
            etPhone.setEnabled(false);
        }
    }

    private void initViews() {
        tvLabel = (TextView) findViewById(R.id.tv_label);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
    }

    @Override
    public void onClick(View v) {
        String phone;
        String code;
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_submit:
                // Unlike step one, this step requires the number to pass Utils.isPhone, and it
                // checks the number before the code.
                phone = etPhone.getText().toString();
                if (!Utils.isPhone(phone)) {
                    Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }

                code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getContext(), "请输入短信验证码", Toast.LENGTH_SHORT).show();
                    break;
                }
                submit(code, phone);
                break;
        }
    }

    /**
     * Posts uid, checkcode and newmobile. The stored number is only changed if the reply code is
     * 200.
     */
    private void submit(final String code, final String phone) {
        JsonRequest request = new JsonRequest("https://api.bike.example/API/APP/newMobileBind", CommonResponse.class,
                new Response.Listener<CommonResponse>() {
                    @Override
                    public void onResponse(CommonResponse response) {
                        if (response.getCode() == -102) {
                            BaseApplication.reLogin(getContext(), response.getMessage());
                        } else if (response.getCode() == 200) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), com.norterex.bike.user.InformationActivity.class);
                            // CLEAR_TOP together with SINGLE_TOP reuses an InformationActivity
                            // already in the task and closes the screens above it, instead of
                            // stacking a new copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // The number is written both to memory and to the user preferences, so
                            // the new value is seen now and after a restart. apply writes the
                            // preferences in the background.
                            BaseApplication.mobile = phone;
                            SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("mobile", phone);
                            editor.apply();
                            // The same explicit intent is first sent as a local broadcast with
                            // action modify_phone and then used to start InformationActivity. The
                            // action does not change which activity starts, because the class is
                            // set.
                            intent.setAction("modify_phone");
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                            startActivity(intent);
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
}
