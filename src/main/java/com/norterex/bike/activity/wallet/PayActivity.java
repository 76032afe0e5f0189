/*
 * Base activity for the top-up screens: subclasses set money, kind, wxpay and alipay, then call
 * pay(), which asks the server for an order and hands it to the WeChat or Alipay SDK. Alipay runs
 * payV2 on a worker thread and posts the result map back through handler. WeChat reports through a
 * local broadcast that the receiver registered in initCtrls catches. Both routes end in
 * processPayResult, which on success syncs login info and then calls the overridable payReturn to
 * finish; the back key is routed to the subclass's backToHome.
 */
package com.norterex.bike.activity.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.norterex.bike.App;
import com.norterex.bike.RxBaseActivity;
import com.norterex.bike.api.Contract.WalletContract;
import com.norterex.bike.api.UserService;
import com.norterex.bike.api.WalletService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.Wallet.OnlinePayData;
import com.norterex.bike.model.Wallet.PayResult;
import com.norterex.bike.receivers.WXPayReceiver;
import com.norterex.bike.utils.ResUtil;
import com.norterex.bike.utils.helper.ToastHelper;
import com.norterex.bike.utils.net.RxTransformers;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import io.reactivex.Observable;

public abstract class PayActivity extends RxBaseActivity {

    protected int money = 0;//充值金额
    protected int kind = 0;//充值类型(1:押金) (2:充值) (3:尊享模式二套餐)
    /**
     * pay() only tests this flag: 1 selects WeChat and channel 1, any other value selects Alipay
     * and channel 2.
     */
    protected int wxpay = 0;//微信可用
    protected int alipay = 0;//支付宝可用

    /**
     * Reset on every result to the opposite of its success flag, so it reflects the latest attempt
     * only.
     */
    protected boolean isCanceled = false;

    private WXPayReceiver wxPayReceiver;

    /**
     * 微信支付 ID
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static final int SDK_PAY_FLAG = 1;

    private static final int PAY_ALI_RET_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Success requires the status to equal "9000" exactly; a null or any other
                    // status is passed on as a failure.
                    processPayResult(TextUtils.equals(resultStatus, "9000"), resultInfo, resultStatus);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initCtrls(Bundle savedInstanceState) {
        // WeChat results arrive as a local broadcast on this action. Subclasses must call
        // super.initCtrls, or no WeChat result is ever handled. A second call replaces the
        // receiver of the first, so each result is handled once.
        ResUtil.unregisterReceiverSafe(wxPayReceiver, this);
        wxPayReceiver = new WXPayReceiver(this, new WXPayReceiver.IResultListener() {
            /**
             * 成功
             * @param errCode
             * @param errStr
             */
            @Override
            public void onSucc(String errCode, String errStr) {
                processPayResult(true, errCode, errStr);
            }

            /**
             * 失败
             * @param errCode
             * @param errStr
             */
            @Override
            public void onFail(String errCode, String errStr) {
                processPayResult(false, errCode, errStr);
            }
        });
        // Only intents sent through the same LocalBroadcastManager with this action reach the
        // receiver, never system-wide broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(wxPayReceiver, new IntentFilter(Constants.BOARDCAST_FLAG_WX_PAY));
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops a later broadcast from calling processPayResult on a finished
        // activity.
        super.onDestroy();
        //退出时销毁receiver
        ResUtil.unregisterReceiverSafe(wxPayReceiver, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the key, so the default finish does not happen and
                // backToHome alone decides the result.
                backToHome();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    protected abstract void backToHome();

    @Override
    protected abstract int getLayoutResourceId();

    /**
     * 发起支付
     */
    protected void pay() {
        // The WeChat check comes before the server call, so no order is requested when the client
        // cannot pay.
        if (wxpay == 1 && !isWXAppInstalledAndSupported()) {
            ToastHelper.show("未安装微信客户端");
        } else {
            showLoadingDialog("支付请求中...");
            WalletContract service = (WalletContract) WalletService.getInstance().serviceProvider;

            // The amount goes as a decimal string, for example money 30 becomes "30", and the last
            // argument is 1 for WeChat and 2 otherwise.
            Observable<OnlinePayData> observable = service.userRecharge(App.getCurrentUserId(), kind, "" + money, wxpay == 1 ? 1 : 2);
            observable.compose(RxTransformers.<OnlinePayData>common_trans()).subscribe(onlinePayData -> {

                // The dialog is hidden on every response code and in the error callback, so it
                // cannot stay on screen.
                hideLoadingDialog();
                if (onlinePayData.getCode() == -102) {
                    App.reLogin(this, onlinePayData.getMessage());
                } else if (onlinePayData.getCode() == 200) {
                    if (wxpay == 1) {
                        wxPay(onlinePayData.getWx());
                    } else {
                        alipay(onlinePayData.getAlipay());
                    }
                } else {
                    ToastHelper.show(onlinePayData.getMessage());
                }
            }, err -> {
                hideLoadingDialog();
                ToastHelper.show(err.getMessage());
            });
        }
    }

    private IWXAPI api;
    private PayReq req;
    private String orderNo;

    /**
     * 微信发起支付
     */
    private void wxPay(OnlinePayData.wxPayData wx) {
        //1.创建请求对象
        api = WXAPIFactory.createWXAPI(PayActivity.this, WX_APP_ID);

        //2.注册到微信
        api.registerApp(WX_APP_ID);

        try {
            //3.设置参数
            PayReq req = new PayReq();
            // Each request field is copied unchanged from the server's response.
            req.appId = wx.getAppid();
            req.partnerId = wx.getPartnerid();
            req.prepayId = wx.getPrepayid();
            req.nonceStr = wx.getNoncestr();
            req.timeStamp = wx.getTimestamp();
            req.packageValue = wx.getPkg();
            req.sign = wx.getSign();
            req.extData = "app data"; // optional
            Toast.makeText(PayActivity.this, "支付中", Toast.LENGTH_SHORT).show();

            //4.发起支付
            api.sendReq(req);
        } catch (Exception e) {
            // Any exception while building or sending the request is only toasted, and then no
            // result arrives for this attempt.
            ToastHelper.show(e.getMessage());
        }
    }

    /**
     * 支付宝发起支付
     * @param alipay
     */
    private void alipay(String alipay) {
        final String orderInfo = alipay;   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the user finishes in the Alipay flow, which is why it runs on
                // the separate thread started below.
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // The result map travels in msg.obj and is cast back to Map<String, String> in
                // handleMessage.
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 判断是否安装微信及微信版本是否支持支付功能
     * @return
     */
    private boolean isWXAppInstalledAndSupported() {
        // Installation and API support must both hold; either missing makes pay() stop with a
        // toast.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(WX_APP_ID);
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();

        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 处理支付结果
     * @param resultInfo
     * @param resultStatus
     */
    private void processPayResult(boolean isSucc, String resultInfo, String resultStatus) {
        // The activity finishes only on success; after a failure it stays open so the user can
        // retry, and the subclass's back handling reports it.
        Toast.makeText(PayActivity.this, isSucc ? "支付成功!" : "未完成支付", Toast.LENGTH_SHORT).show();
        isCanceled = !isSucc;
        if (isSucc) {
            // On success, login info is synced and the result is returned once the sync is done.
            UserService.getInstance().syncLoginInfo(() -> payReturn(isSucc, resultInfo, resultStatus));
        } else {
            // 判断resultStatus 为非"9000"则代表可能支付失败
            // "8000":"正在处理中
            if (TextUtils.equals(resultStatus, "8000")) {
                ToastHelper.show("支付结果确认中");

            } else if (TextUtils.equals(resultStatus, "6001")) {
                ToastHelper.show("支付取消");
            } else {
                // 其他值判断为支付失败
                ToastHelper.show("支付失败");
            }
        }
    }

    /**
     * Returns RESULT_OK for both outcomes, leaving "pay_result" as the only success signal;
     * subclasses may override it.
     */
    protected void payReturn(boolean isSucc, String resultInfo, String resultStatus){
        Intent intent = new Intent();
        intent.putExtra("pay_result", isSucc ? "pay_ok" : "pay_no");
        setResult(RESULT_OK, intent);
        finish();
    }
}
