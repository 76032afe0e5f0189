/*
 * Collects a real name and an ID card number, checks them locally and submits them for identity
 * verification. onClick rejects an empty name, an empty number, or a number that
 * IdCardValidator.isValidatedAllIdcard refuses, each with its own toast, before submit builds the
 * request. On success, the name and certification state 3 are written both to BaseApplication's
 * static fields and to the "user" shared preferences. A -102 code leads to reLogin, and any other
 * code is shown and logged.
 */
package com.norterex.bike.user;

import android.content.SharedPreferences;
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
 * 实名认证
 */
public class AuthActivity extends BaseActivity {
    private EditText etName;
    private EditText etId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        initViews();
    }

    private void initViews() {
        etName = (EditText) findViewById(R.id.et_name);
        etId = (EditText) findViewById(R.id.et_id);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_submit:
                // Checks run in the order name, empty number, then number format. The first
                // failure shows its toast and breaks out, so only one message appears per tap.
                final String name = etName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getContext(), "请填写姓名", Toast.LENGTH_SHORT).show();
                    break;
                }
                final String id = etId.getText().toString();
                if (TextUtils.isEmpty(id)) {
                    Toast.makeText(getContext(), "请填写身份证号", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!IdCardValidator.isValidatedAllIdcard(id)) {
                    Toast.makeText(getContext(), "请填写正确的身份证号", Toast.LENGTH_SHORT).show();
                    break;
                }
                submit(name,id);
                break;
            default:
                break;
        }
    }


    /**
     * name and id are final so the anonymous listener and getParams can read them when the request
     * runs.
     */
    private  void submit(final String name, final String id){
        JsonRequest request = new JsonRequest("https://mapi.bike-app.example/API/APP/userCertification", CommonResponse.class, new Response.Listener<CommonResponse>() {
            @Override
            public void onResponse(CommonResponse response) {
                if (response.getCode() == -102) {
                    BaseApplication.reLogin(getContext(), response.getMessage());
                } else if (response.getCode() == 200) {
                    // The same value 3 goes to the static field and to the preference key
                    // "certification". Changing one without the other makes memory and storage
                    // disagree after a restart.
                    BaseApplication.certification = 3;
                    BaseApplication.userName = name;
                    SharedPreferences.Editor spEditor = getSharedPreferences("user", MODE_PRIVATE).edit();
                    spEditor.putInt("certification", 3);
                    spEditor.putString("user_name", name);
                    // apply writes in the background, so the finish call below does not wait for
                    // the disk write.
                    spEditor.apply();
                    Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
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
                map.put("uid", "" + BaseApplication.userId);
                map.put("name", name);
                map.put("cardno", id);
                // country and kind are always sent as the fixed value "1", alongside uid, name and
                // the card number as cardno.
                map.put("country", "1");
                map.put("kind", "1");
                return ParamsUtil.paramsGen(getContext(), map);
            }
        };
        addRequest(request);
    }
}
