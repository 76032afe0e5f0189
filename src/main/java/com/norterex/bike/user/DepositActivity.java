/*
 * Drives a deposit or recharge payment through Alipay or WeChat Pay. onCreate sets no layout.
 * retrievePayMode fetches the deposit amount, the channel flags and an optional recharge offer,
 * then either shows the deposit screen at once or opens DepositModeActivity and waits for its
 * chosen mode in onActivityResult. displayPayRoute inflates the layout and sets up either a fixed
 * deposit or a grid of recharge amounts, so the view fields are usable only after it runs.
 * Submitting calls pay, which asks the server for an order and hands it to the chosen SDK. Alipay
 * results return through mHandler, and two timers manage the progress dialog and close the screen
 * once BaseApplication.updateUserInfo turns true.
 */
package com.norterex.bike.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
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
import com.norterex.bike.adapter.RechargeAdapter;
import com.norterex.bike.data.PayResult;
import com.norterex.bike.data.PayTypeResponse;
import com.norterex.bike.data.RechargeInfo;
import com.norterex.bike.data.RechargeResponse;
import com.norterex.bike.utils.JsonRequest;
import com.norterex.bike.utils.LogUtils;
import com.norterex.bike.utils.ParamsUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 充押金
 */

public class DepositActivity extends BaseActivity implements RechargeAdapter.RechargeRecyclerViewClickListener {
    private RadioButton rbWeiXin;
    private RadioButton rbAlipay;
    private TextView txtDesMoney;
    private ViewStub payModeStub;
    private TextView txtToPay;
    private TextView txtPayHint;
    private TextView txtAgree;
    private TextView txtDesc;

    /**
     * Value of Message.what that tags Alipay results sent to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI api;
    private RechargeAdapter adapter;

    /**
     * Static, so every instance of this activity shares one progress dialog reference.
     */
    private static ProgressDialog dialog;
    /**
     * Sent as kind: 1 for a deposit, 3 for a recharge, and -1 until displayPayRoute picks one, in
     * which case pay sends 1.
     */
    private int curKind = -1;
    /**
     * Blocks repeated submits in pay. It is cleared by the order response, by the 15-second timer,
     * or by the missing-WeChat check.
     */
    private boolean isRun = false;

    /**
     * Long-running timer that closes the screen once the user-info flag is set.
     */
    private CountDownTimer countDownTimer;
    /**
     * Fifteen-second timer that releases isRun and the dialog.
     */
    private CountDownTimer timer;

    public static final int DEPOSIT_PAY_MODE = 0x1001;
    /**
     * Amount sent on submit: the deposit from the server, or the amount of the selected recharge
     * item.
     */
    private int money;
    private List<RechargeInfo.Recharge> rechargeItems;
    /**
     * Channel flags from depositInfoGet: index 0 is Alipay and index 1 is WeChat Pay; a value of 0
     * disables that channel.
     */
    private int[] payStatus;

    private int curMoney;



    /**
     * Created on the activity's thread, so Alipay results posted from the pay thread are handled
     * there and shown as toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(DepositActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        BaseApplication.updateUserInfo();
                    } else {
                        // Status 8000 shows a "result being confirmed" toast and 6001 a
                        // "cancelled" toast; every other non-9000 status is reported as a failure.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(DepositActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else if(TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(DepositActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(DepositActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled result closes this screen, because without a chosen mode displayPayRoute
        // never ran and no layout exists.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case DEPOSIT_PAY_MODE:
                    int mode = -1;
                    if (data != null) {
                        // With no data, mode stays -1, which matches neither branch of
                        // displayPayRoute: the layout and channel states are shown, but curKind
                        // stays -1.
                        mode = data.getIntExtra("mode", -1);
                    }
                    displayPayRoute(mode);
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No layout is set here; the screen stays blank until displayPayRoute runs, either from
        // the response or from onActivityResult.
        retrievePayMode();

    }

    private void retrievePayMode() {
        JsonRequest request = new JsonRequest("https://api.service.example/API/APP/depositInfoGet", RechargeInfo.class, new Response.Listener<RechargeInfo>() {
            @Override
            public void onResponse(RechargeInfo response) {
                if (response.getCode() == -102) {
                    BaseApplication.reLogin(getContext(), response.getMessage());
                } else if (response.getCode() == 200) {
                    money = response.getDeposit();
                    RechargeInfo.Activity temp = response.getActivity();
                    // payStatus is filled on every 200 response before either path runs, because
                    // displayPayRoute reads it straight away.
                    payStatus = new int[]{response.getAlipay(), response.getWxpay()};
                    // Without an activity block the deposit screen is shown at once. Otherwise the
                    // recharge items are kept for mode 2, and DepositModeActivity gets the deposit
                    // and time so the user can pick a mode.
                    if (temp == null) {
                        displayPayRoute(1);
                    } else {
                        rechargeItems = temp.getItem();
                        Intent intent = new Intent(DepositActivity.this, DepositModeActivity.class);
                        intent.putExtra("deposit", response.getDeposit()).putExtra("time", temp.getTime());
                        startActivityForResult(intent, DEPOSIT_PAY_MODE);
                    }
                } else {
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    LogUtils.e(TAG, response.getMessage());
                }
            }
        }) {
            @Override
            public int compareTo(Object another) {
                // Reports every request as equal when requests are ordered.
                return 0;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("uid", "" + BaseApplication.userId);
                // The map returned by ParamsUtil.paramsGen replaces the local one and is what gets
                // sent.
                params = ParamsUtil.paramsGen(getContext(), params);
                return params;
            }
        };
        addRequest(request);
    }

    private void initViews(){
        rbWeiXin=(RadioButton) findViewById(R.id.rb_weixin_pay);
        rbAlipay= (RadioButton) findViewById(R.id.rb_alipay_pay);
        txtDesMoney=(TextView)findViewById(R.id.desMoney);
        payModeStub=(ViewStub)findViewById(R.id.payModeStub);
        txtToPay=(TextView)findViewById(R.id.tv_submit);
        txtPayHint=(TextView)findViewById(R.id.txtPayHint);
        txtAgree=(TextView)findViewById(R.id.txtAgree);
        txtDesc=(TextView)findViewById(R.id.txtDesc);

    }

    private void displayPayRoute(int payMode){
        // The layout is inflated here rather than in onCreate, so every view field is assigned
        // only from this point on.
        setContentView(R.layout.activity_deposit);
        initViews();
        // Cleared before any payment, so the polling timer started in pay closes the screen only
        // after the flag is set to true again.
        BaseApplication.updateUserInfo = false;
        // Applies the channel flags saved by retrievePayMode to the freshly found radio buttons.
        setPayChannelStatus(payStatus[0], payStatus[1]);

        // Mode 1 is a fixed deposit: kind 1, with the deposit amount shown on screen.
        if(payMode == 1){
            curKind = 1;

            txtDesMoney.setText("押金" + money + "元");
            txtDesMoney.setVisibility(View.VISIBLE);
            txtToPay.setText("充押金");

        }else if(payMode ==2 ){
            // Mode 2 is a recharge: kind 3, the pay hint hidden, and the ViewStub inflated into a
            // three-column grid of amounts.
            curKind = 3;
            txtToPay.setText("去充值");
            txtPayHint.setVisibility(View.GONE);
            RecyclerView payModeList=(RecyclerView)payModeStub.inflate().findViewById(R.id.actPayModeStub).findViewById(R.id.payModeList);
            GridLayoutManager layoutManager=new GridLayoutManager(this,3);

            adapter=new RechargeAdapter(this);
            boolean hasChecked = false;
            for (RechargeInfo.Recharge recharge : rechargeItems) {
                if (recharge.isChecked()) {
                    hasChecked = true;
                    break;
                }
            }
            // If the server checked no item, the first one is selected and its amount becomes
            // money; this requires rechargeItems to have at least one entry.
            if (!hasChecked) {
                rechargeItems.get(0).setChecked(true);
                money = rechargeItems.get(0).getMoney();
            }
            if(adapter!=null){
                adapter.setDataSource(rechargeItems);
                adapter.setOnRechargeRecyclerViewClickListener(this);
                payModeList.setLayoutManager(layoutManager);
                payModeList.setHasFixedSize(false);
                payModeList.setAdapter(adapter);
            }

        }
    }

    @Override
    public void onItemClick(int pos) {
        // Keeps a single selection: every item is unchecked, then the tapped one is checked and
        // money follows it. For example, tapping position 2 while item 0 was checked moves the
        // check to item 2 and sets money to item 2's amount.
        for (RechargeInfo.Recharge recharge : rechargeItems) {
            if (recharge.isChecked()) {
                recharge.setChecked(false);
            }
        }
        rechargeItems.get(pos).setChecked(true);
        adapter.notifyDataSetChanged();
        money = rechargeItems.get(pos).getMoney();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_submit:
                // money is sent as its decimal string, so 200 becomes "200".
                pay(""+money);
                break;
            case R.id.tv_deposit_comment: {
                Intent intent = new Intent();
                intent.setClass(getContext(), HtmlActivity.class);
                intent.putExtra("title", "押金说明");
                intent.putExtra("url", BaseApplication.baseData.getDepositdetail());
                startActivity(intent);
            }
                break;
            case R.id.rb_weixin_pay:
                // The two radio buttons are kept mutually exclusive by hand: checking one unchecks
                // the other.
                rbAlipay.setChecked(false);
                break;
            case R.id.rb_alipay_pay:
                rbWeiXin.setChecked(false);
                break;
            case R.id.txtAgree: {
                Intent intent = new Intent();
                intent.setClass(getContext(), HtmlActivity.class);
                intent.putExtra("title", "充值协议");
                intent.putExtra("url", BaseApplication.baseData.getRechargeagreement());
                startActivity(intent);
            }
                break;
            case R.id.txtDesc: {
                Intent intent = new Intent();
                intent.setClass(getContext(), HtmlActivity.class);
                intent.putExtra("title", "押金说明");
                intent.putExtra("url", BaseApplication.baseData.getDepositdetail());
                startActivity(intent);
            }
                break;
        }
    }

    /**
     * Fetches only the channel flags and applies them through setPayChannelStatus, so it needs the
     * views set up by displayPayRoute.
     */
    private void getPayType() {
        JsonRequest request = new JsonRequest("https://api.service.example/API/APP/payTypeGet", PayTypeResponse.class,
                new Response.Listener<PayTypeResponse>() {
                    @Override
                    public void onResponse(PayTypeResponse response) {
                        if (response.getCode() == -102) {
                            BaseApplication.reLogin(getContext(), response.getMessage());
                        } else if (response.getCode() == 200) {
                            setPayChannelStatus(response.getAlipay(), response.getWxpay());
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
                Map<String,String> params = new HashMap<String, String>();
                params.put("uid", "" + BaseApplication.userId);
                params = ParamsUtil.paramsGen(getContext(), params);
                return params;
            }
        };
        addRequest(request);
    }

    /**
     * 设置支付通道是否可用状态
     */
    private void setPayChannelStatus(int alipay, int wxPay) {
        // A flag of 0 disables that button and moves the check to the other one. If both flags are
        // 0, the WeChat block runs last and leaves Alipay checked.
        if (alipay == 0) {
            rbAlipay.setEnabled(false);
            rbWeiXin.setChecked(true);
            rbAlipay.setChecked(false);
        }
        if (wxPay == 0) {
            rbWeiXin.setEnabled(false);
            rbWeiXin.setChecked(false);
            rbAlipay.setChecked(true);
        }
    }

    /**
     * 判断微信客户端是否安装并且支持API
     */
    private boolean isWXAppInstalledAndSupported() {
        // Builds a separate API instance only to ask whether WeChat is installed and supports the
        // API.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        // 判断是否安装微信客户端
        boolean result =  msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
        return result;
    }

    private void pay(final String money) {
        // While isRun is true, further taps are ignored until the current order resolves or times
        // out.
        if (isRun) {
            return;
        } else {
            isRun = true;
        }
        // If WeChat Pay is chosen but no usable WeChat client is found, pay stops before any
        // request and frees isRun.
        if (rbWeiXin.isChecked() && !isWXAppInstalledAndSupported()) {
            isRun = false;
            Toast.makeText(this, "未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is shown before the request; the response handler and the 15-second timer
            // both dismiss it.
            dialog = ProgressDialog.show(getContext(), null, "支付请求中......");
            JsonRequest request = new JsonRequest("https://api.service.example/API/APP/userRecharge", RechargeResponse.class,
                    new Response.Listener<RechargeResponse>() {
                        @Override
                        public void onResponse(RechargeResponse response) {
                            isRun = false;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (response.getCode() == -102) {
                                BaseApplication.reLogin(getContext(), response.getMessage());
                            } else if (response.getCode() == 200) {
                                // The radio buttons are read again when the response arrives to
                                // decide which SDK gets the order.
                                if (rbWeiXin.isChecked()) {
                                    wxPay(response.getWx());
                                } else {
                                    alipay(response.getAlipay());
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
                    Map<String,String> params = new HashMap<String, String>();

                    params.put("uid", "" + BaseApplication.userId);
                    params.put("kind", curKind == -1 ? "1": "" + curKind);
                    params.put("money", money);
                    // paytype 1 is WeChat Pay and 2 is Alipay, following the checked button at
                    // send time.
                    if (rbWeiXin.isChecked()) {
                        params.put("paytype", "1");
                    } else {
                        params.put("paytype", "2");
                    }
                    params = ParamsUtil.paramsGen(getContext(), params);
                    return params;
                }

            };
            addRequest(request);

            // 15秒超时
            timer = new CountDownTimer(15 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Each tick checks whether the response has already cleared isRun; if so, the
                    // timer stops early and dismisses the dialog. Otherwise onFinish frees isRun
                    // after 15 seconds so the user can retry.
                    if (!isRun) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        isRun = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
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

            // Polls BaseApplication.updateUserInfo once a second for up to 999999 ms, about 16.7
            // minutes. The screen finishes when the flag turns true or when the time runs out.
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

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result map is
     * sent to mHandler to be handled on the activity's thread.
     */
    private void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(DepositActivity.this);
                // 调用支付接口，获取支付结果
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

    private void wxPay(String response) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        try{
            // The wx string must be a JSON object with appid, partnerid, prepayid, noncestr,
            // timestamp, package and sign. Bad JSON or a missing key throws, and then only the
            // exception message is shown and no request is sent.
            JSONObject json = new JSONObject(response);
            PayReq req = new PayReq();
            req.appId			= json.getString("appid");
            req.partnerId		= json.getString("partnerid");
            req.prepayId		= json.getString("prepayid");
            req.nonceStr		= json.getString("noncestr");
            req.timeStamp		= json.getString("timestamp");
            req.packageValue	= json.getString("package");
            req.sign			= json.getString("sign");
            req.extData			= "app data";
            Toast.makeText(this, "支付中", Toast.LENGTH_SHORT).show();
            api.sendReq(req);
        }catch(Exception e){
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the polling timer keeps its onTick from calling finish after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
