/*
 * Lets the user top up the wallet by choosing one of four server-supplied amounts and a WeChat or
 * Alipay payment. onCreate colours the agreement link and asks payTypeGet for the amounts and for
 * which channels are enabled. Tapping an amount stores it in money, and the recharge button calls
 * pay. pay posts the order while isRun blocks repeat taps, then passes the reply to wxPay or to
 * alipay; the Alipay result comes back through mHandler. Two timers run alongside: one clears the
 * progress dialog within 15 seconds, the other closes the screen once
 * BaseApplication.updateUserInfo turns true.
 */
package com.norterex.bike.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.norterex.bike.BaseActivity;
import com.norterex.bike.BaseApplication;
import com.norterex.bike.HtmlActivity;
import com.norterex.bike.R;
import com.norterex.bike.data.PayResult;
import com.norterex.bike.data.PayTypeResponse;
import com.norterex.bike.data.RechargeResponse;
import com.norterex.bike.utils.JsonRequest;
import com.norterex.bike.utils.LogUtils;
import com.norterex.bike.utils.ParamsUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RechargeActivity extends BaseActivity {

    private RadioButton rbWeiXin;
    private RadioButton rbAlipay;

    private TextView tv5;
    private TextView tv10;
    private TextView tv20;
    private TextView tv50;
    /**
     * The four amount buttons, in the same order as recharge, index 0 to 3.
     */
    private TextView[] tvs;
    /**
     * Chosen amount as text. "0" means nothing has been chosen, and the recharge button refuses
     * any value that starts with '0'.
     */
    private String money = "0";

    private IWXAPI api;

    /**
     * Watches BaseApplication.updateUserInfo after a payment starts and finishes the screen once
     * the flag is true.
     */
    private CountDownTimer countDownTimer;

    /**
     * Static, so it is shared by every instance of this class. The reply listener, both timers and
     * onDestroy dismiss it.
     */
    private static ProgressDialog dialog;

    /**
     * True from the start of pay until the reply arrives or the 15-second timer clears it. pay
     * does nothing while it is set.
     */
    private boolean isRun = false;
    private CountDownTimer timer;

    /**
     * All zero until payTypeGet replies, so an amount tapped before then leaves money at "0" and
     * the recharge is refused.
     */
    private int[] recharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initViews();
        setListeners();
        // Amounts and channels are fetched right away. Until the reply comes, the buttons keep
        // their layout text.
        getPayType();
    }

    private TextView tvTips;

    private void initViews() {
        tvTips = (TextView) findViewById(R.id.tv_tips);

        // The layout text must contain the agreement phrase. Otherwise indexOf gives -1, and
        // setSpan rejects the negative start. The span covers the four characters of that phrase.
        String strTips = tvTips.getText().toString();
        SpannableString mSpan = new SpannableString(strTips);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.green));

        int start = strTips.indexOf("充值协议");
        mSpan.setSpan(span, start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setText(mSpan);

        rbWeiXin = (RadioButton) findViewById(R.id.rb_weixin_pay);
        rbAlipay = (RadioButton) findViewById(R.id.rb_alipay_pay);
        tv5 = (TextView) findViewById(R.id.tv_5);
        tv10 = (TextView) findViewById(R.id.tv_10);
        tv20 = (TextView) findViewById(R.id.tv_20);
        tv50 = (TextView) findViewById(R.id.tv_50);
        tvs = new TextView[4];
        tvs[0] = tv5;
        tvs[1] = tv10;
        tvs[2] = tv20;
        tvs[3] = tv50;
        // These zeros are replaced as a whole array when getPayType succeeds.
        recharge = new int[4];
        for (int i = 0; i < 4; i++) {
            recharge[i] = 0;
        }
        // Clearing the flag here keeps a true value left over from an earlier payment from making
        // the watcher close this screen at once.
        BaseApplication.updateUserInfo = false;
    }

    private void setListeners() {

        // Each listener unchecks the other button when its own becomes checked, so at most one
        // channel is selected. Unchecking a button does not re-check the other.
        rbWeiXin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbAlipay.setChecked(false);
                }

            }
        });
        rbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbWeiXin.setChecked(false);
                }

            }
        });


    }


    /**
     * An amount tap resets all four buttons to the grey style, marks the tapped one green with
     * white text, and copies its entry from recharge into money.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_5:
                for (TextView tv : tvs) {
                    tv.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    tv.setTextColor(Color.BLACK);
                }
                tv5.setTextColor(Color.WHITE);
                tv5.setBackgroundColor(getResources().getColor(R.color.green));
                // Example: if the server sent 5, 10, 20 and 50, this sets money to "5".
                money = recharge[0] + "";
                break;
            case R.id.tv_10:
                for (TextView tv : tvs) {
                    tv.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    tv.setTextColor(Color.BLACK);
                }
                tv10.setTextColor(Color.WHITE);
                tv10.setBackgroundColor(getResources().getColor(R.color.green));
                money = recharge[1] + "";
                break;
            case R.id.tv_20:
                for (TextView tv : tvs) {
                    tv.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    tv.setTextColor(Color.BLACK);
                }
                tv20.setTextColor(Color.WHITE);
                tv20.setBackgroundColor(getResources().getColor(R.color.green));
                money = recharge[2] + "";
                break;
            case R.id.tv_50:
                for (TextView tv : tvs) {
                    tv.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    tv.setTextColor(Color.BLACK);
                }
                tv50.setTextColor(Color.WHITE);
                tv50.setBackgroundColor(getResources().getColor(R.color.green));
                money = recharge[3] + "";
                break;
            case R.id.tv_tips:
                Intent intent = new Intent();
                intent.setClass(getContext(), HtmlActivity.class);
                intent.putExtra("title", "充值协议");
                intent.putExtra("url", BaseApplication.baseData.getRechargeagreement());
                startActivity(intent);
                break;
            case R.id.tv_recharge:
                // An empty money, or one starting with '0' as before any choice or before the
                // amounts load, shows a prompt instead of paying.
                if (!TextUtils.isEmpty(money) && money.charAt(0) != '0') {
                    pay(money);
                } else {
                    Toast.makeText(getContext(), "请选择充值金额", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void getPayType() {
        JsonRequest request = new JsonRequest(
                "https://mapi.service.example/API/APP/payTypeGet",
                PayTypeResponse.class,
                new Response.Listener<PayTypeResponse>() {
                    @Override
                    public void onResponse(PayTypeResponse response) {
                        if (response.getCode() == -102) {
                            BaseApplication.reLogin(getContext(), response.getMessage());
                        } else if (response.getCode() == 200) {
                            // The reply's array is read at indexes 0 to 3, so it must hold at
                            // least four amounts.
                            recharge = response.getRecharge();
                            tv5.setText(recharge[0] + "元");
                            tv10.setText(recharge[1] + "元");
                            tv20.setText(recharge[2] + "元");
                            tv50.setText(recharge[3] + "元");
                            // A value of 0 disables that channel's button and checks the other
                            // one. If both are 0, the WeChat block runs last, so Alipay ends up
                            // checked with both buttons disabled.
                            if (response.getAlipay() == 0) {
                                rbAlipay.setEnabled(false);
                                rbWeiXin.setChecked(true);
                                rbAlipay.setChecked(false);
                            }
                            if (response.getWxpay() == 0) {
                                rbWeiXin.setEnabled(false);
                                rbWeiXin.setChecked(false);
                                rbAlipay.setChecked(true);
                            }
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

    /**
     * 检测微信客户端是否安装
     *
     * @return true 代表已经安装微信客户端 ，false 代表未安装微信客户端
     */
    private boolean isWXAppInstalledAndSupported() {
        // A separate API instance is registered only to ask whether the client is installed and
        // supports the API. Both must hold.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    private void pay(final String money) {


        // A tap while a recharge is still pending is ignored.
        if (!isRun) {
            isRun = true;
            //先检查微信是否安装了
            if (rbWeiXin.isChecked()) {
                // isRun is cleared again, so the user can switch to the other channel and retry.
                if (!isWXAppInstalledAndSupported()) {
                    isRun = false;
                    Toast.makeText(this, "未安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Kept in the static field so the reply, the timers and onDestroy can dismiss it.
            dialog = ProgressDialog.show(getContext(), null, "支付请求中......");

            JsonRequest request = new JsonRequest(
                    "https://mapi.service.example/API/APP/userRecharge",
                    RechargeResponse.class,
                    new Response.Listener<RechargeResponse>() {
                        @Override
                        public void onResponse(RechargeResponse response) {
                            // The flag and the dialog are cleared for every reply, before the code
                            // is checked.
                            isRun = false;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (response.getCode() == -102) {
                                BaseApplication.reLogin(getContext(), response.getMessage());
                            } else if (response.getCode() == 200) {
                                // The channel is read from the radio button again at reply time,
                                // the same test getParams uses to choose paytype.
                                if (rbWeiXin.isChecked()) {
                                    wxPay(response.getWx());
                                } else {
                                    alipay(response.getAlipay());
                                }
                                TextView btnRecharge = (TextView) findViewById(R.id.tv_recharge);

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
                    // paytype is 1 when the WeChat button is checked and 2 otherwise, the same
                    // split the reply listener uses to dispatch.
                    params.put("kind", "2");
                    params.put("money", money);
                    if (rbWeiXin.isChecked()) {
                        params.put("paytype", "1");
                    } else {
                        params.put("paytype", "2");
                    }
                    return ParamsUtil.paramsGen(getContext(), params);
                }
            };
            addRequest(request);

            // 15 seconds at 1-second ticks. Each tick returns at once while isRun is true, and
            // once a reply has cleared it the timer cancels itself. If the time runs out, onFinish
            // clears isRun and the dialog so the user can try again.
            timer = new CountDownTimer(15000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (!(isRun == false)) {
                        return;
                    }
                    if (timer != null) {
                        timer.cancel();
                    }
                    isRun = false;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFinish() {
                    isRun = false;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            };
            timer.start();
            // 999999 ms is about 16.7 minutes at 1-second ticks. The screen closes on the first
            // tick after BaseApplication.updateUserInfo becomes true, or at the end of that time.
            countDownTimer = new CountDownTimer(999999, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (BaseApplication.updateUserInfo) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        finish();
                    }
                }

                @Override
                public void onFinish() {
                    finish();
                }
            };
            countDownTimer.start();
        }

    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * PayTask.payV2 blocks, so it runs on a new thread. Its result map is posted to mHandler,
     * which was created with the activity on the main thread, so the toasts run there.
     */
    private void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressWarnings("deprecation")
    private void wxPay(String data) {
        // Cleared before the request goes out, so only a later change of the flag lets the watcher
        // end the screen.
        BaseApplication.updateUserInfo = false;
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        JSONObject json;
        try {
            // The data string must be a JSON object holding all seven keys. Bad JSON or a missing
            // key lands in the catch, which shows the exception message and sends no request.
            json = new JSONObject(data);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            req.extData = "app data";
            Toast.makeText(this, "支付中", Toast.LENGTH_SHORT).show();
            api.sendReq(req);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            // The result map from the payment thread is wrapped in PayResult to read its status
            // fields.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                // Only a successful status refreshes the user's info through BaseApplication.
                // Status 8000 shows a pending message, and any other status shows a failure toast.
                BaseApplication.updateUserInfo();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

            } else {
                // 判断resultStatus 为非“9000”则代表可能支付失败
                Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

            }
        }
    };

    @Override
    public void onDestroy() {
        // Cancelling the watcher stops it from calling finish on a destroyed screen. The request
        // timer is cancelled and the dialog dismissed here, so neither they nor a late reply touch
        // the destroyed window.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Because the field is static, nulling it here clears it for any other instance of this
        // class as well.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
