// Stand-in for WeChat's old open SDK (payment; not served by any registry): no WeChat client is
// installed, so nothing can be paid, unless a test declares one with setTestClientInstalled.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static volatile boolean testClientInstalled;
    private static volatile PayReq testLastPayReq;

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

            @Override
            public boolean sendReq(PayReq req) {
                if (!testClientInstalled) {
                    return false;
                }
                testLastPayReq = req;
                return true;
            }
        };
    }

    /** For tests only: pretends a WeChat client is installed (true) or not (false, the default). */
    public static void setTestClientInstalled(boolean installed) {
        testClientInstalled = installed;
        testLastPayReq = null;
    }

    /** For tests only: the last request handed to the pretended client, or null. */
    public static PayReq getTestLastPayReq() {
        return testLastPayReq;
    }
}
