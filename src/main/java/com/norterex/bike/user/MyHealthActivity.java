/*
 * Shows the user's heart rate, blood pressure and calorie values. onCreate first fills the three
 * labels from the values held in BaseApplication and queues getBikesData. When the reply is
 * handled, the latest average of each value replaces what the labels show.
 */
package com.norterex.bike.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.BaseApplication;
import com.norterex.bike.R;
import com.norterex.bike.data.HealthCodeResponse;
import com.norterex.bike.utils.JsonRequest;
import com.norterex.bike.utils.LogUtils;
import com.norterex.bike.utils.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 健康码数据
 * 包括心率、血压和卡路里消耗数值
 */
public class MyHealthActivity extends BaseActivity {
    private TextView tvHeartRate, tvHeartPress, tvCal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthcode_data);
        tvHeartRate = (TextView) findViewById(R.id.tvHeartRate);
        tvHeartPress = (TextView) findViewById(R.id.tvHeartPress);
        tvCal = (TextView) findViewById(R.id.tvCal);

        /* 初始化健康码数据  */
        getBikesData();

        // These labels show the values from BaseApplication until the request's reply overwrites
        // them.
        tvHeartRate.setText(BaseApplication.heartrate);
        tvHeartPress.setText(BaseApplication.pressure);
        tvCal.setText(BaseApplication.exercise);

    }

    /**
     * Back closes the screen. The profile image opens UserProfileActivity without finishing this
     * screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.imgUserProfile:
                Intent intentProfile = new Intent();
                intentProfile.setClass(MyHealthActivity.this, UserProfileActivity.class);
                startActivity(intentProfile);
                break;
        }
    }

    private void getBikesData() {
        JsonRequest request = new JsonRequest("https://api.bike.example/API/APP/userHealthCodeDataGet",
                HealthCodeResponse.class, new Response.Listener<HealthCodeResponse>() {
            @Override
            public void onResponse(HealthCodeResponse response) {
                LogUtils.d(TAG, "getBikesData");
                // The latest summary of each value replaces the one kept since login.
                tvHeartRate.setText(response.getResult().getHeart().getNewly().getAvg() + "");
                // Appending "" turns the number into a String. setText then shows the number as
                // text instead of treating an int as a string resource id.
                tvHeartPress.setText(response.getResult().getPressure().getNewly().getAvg() + "");
                tvCal.setText(response.getResult().getSport().getNewly().getAvg() + "");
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
                // Uses the activity itself as the context for ParamsUtil.paramsGen, as the other
                // screens do through getContext.
                return ParamsUtil.paramsGen(MyHealthActivity.this, params);
            }
        };

        addRequest(request);
    }


}
