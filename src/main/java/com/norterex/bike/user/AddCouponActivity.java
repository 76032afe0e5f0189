/*
 * Lets the user enter a coupon code and submit it for the current user. onClick checks the code
 * before calling submit. submit builds a JsonRequest whose getParams supplies the user id and
 * code, and whose listener decides what to do from the server code.
 */
package com.norterex.bike.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

/**
 * 添加优惠券
 */
public class AddCouponActivity extends BaseActivity {
    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coupon);
        etCode = (EditText) findViewById(R.id.et_code);
    }

    /**
     * Handles the back and submit views. An empty code shows a prompt and breaks out, so no
     * request is sent.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_submit:
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getContext(), "请输入优惠券码", Toast.LENGTH_SHORT).show();
                    break;
                }
                submit(code);
                break;
            default:
                break;
        }
    }

    private void submit(final String code) {
        // The listener branches on the server code: -102 passes the message to
        // BaseApplication.reLogin, 200 confirms and finishes this activity, and any other code is
        // shown as a toast and logged.
        JsonRequest request = new JsonRequest("https://mapi.bike-app.example/API/APP/userCouponCodeAdd", CommonResponse.class, new Response.Listener<CommonResponse>() {
            @Override
            public void onResponse(CommonResponse response) {
                if (response.getCode() == -102) {
                    BaseApplication.reLogin(getContext(), response.getMessage());
                } else if (response.getCode() == 200) {
                    Toast.makeText(getContext(), "添加成功", Toast.LENGTH_SHORT).show();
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
                Map<String, String> map = new HashMap<>();
                // The user id is turned into text by string concatenation. The map is then passed
                // through ParamsUtil.paramsGen, and its result is what getParams returns.
                map.put("uid", "" + BaseApplication.userId);
                map.put("code", code);
                return ParamsUtil.paramsGen(getContext(), map);
            }
        };
        addRequest(request);
    }
}
