// Stand-in for WeChat's old open SDK (payment; not served by any registry): no WeChat client is
// installed, so nothing can be paid, unless a test declares one with setTestClientInstalled and
// sets its answer with setTestPayResult. A paid request (errCode 0) is first reported, as WeChat's
// pay server does, to the merchant's notify URL (prepayid and result_code, form-encoded); then the
// client returns to the app's wxapi.WXPayEntryActivity with the response.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";

    private static volatile boolean testClientInstalled;
    private static volatile PayReq testLastPayReq;
    private static volatile Integer testErrCode;
    private static volatile String testNotifyUrl;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return testClientInstalled;
            }

            @Override
            public boolean isWXAppInstalled() {
                return testClientInstalled;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return testClientInstalled;
            }

            // The SDK's sendReq hands the request to the WeChat client, which shows the payment to
            // the user; here nothing is shown, and when no setTestPayResult answer is set it
            // returns true but no response ever comes.
            @Override
            public boolean sendReq(PayReq req) {
                if (!testClientInstalled) {
                    return false;
                }
                testLastPayReq = req;
                Integer errCode = testErrCode;
                String notifyUrl = testNotifyUrl;
                if (errCode != null) {
                    Context app = context.getApplicationContext();
                    new Thread(() -> {
                        if (errCode == 0) {
                            notifyPaid(notifyUrl, req.prepayId);
                        }
                        Intent intent = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXPayEntryActivity")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra(EXTRA_ERR_CODE, errCode.intValue())
                                .putExtra(EXTRA_ERR_STR, errCode == 0 ? "" : "用户取消");
                        new Handler(Looper.getMainLooper()).post(() -> app.startActivity(intent));
                    }).start();
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }

    private static void notifyPaid(String notifyUrl, String prepayId) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("prepayid=" + URLEncoder.encode(prepayId, StandardCharsets.UTF_8) + "&result_code=SUCCESS")
                        .getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
        } catch (IOException e) {
            // Like the real server's notice, a lost one leaves the order unpaid at the merchant.
        }
    }

    /** For tests only: pretends a WeChat client is installed (true) or not (false, the default); it never answers. */
    public static void setTestClientInstalled(boolean installed) {
        testClientInstalled = installed;
        testLastPayReq = null;
        testErrCode = null;
    }

    /**
     * For tests only: the pretended client answers each later payment with errCode (0 paid, -2
     * cancelled); a paid one is reported to notifyUrl, the merchant's notify URL known to WeChat.
     */
    public static void setTestPayResult(int errCode, String notifyUrl) {
        testErrCode = errCode;
        testNotifyUrl = notifyUrl;
    }

    /** For tests only: the last request handed to the pretended client, or null. */
    public static PayReq getTestLastPayReq() {
        return testLastPayReq;
    }
}
