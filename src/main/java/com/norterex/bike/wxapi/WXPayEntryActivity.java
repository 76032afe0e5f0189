/*
 * Creates an IWXAPI in onCreate and hands it both the launching intent and any later one from
 * onNewIntent, so a repeat delivery to an open instance is still processed. The SDK then calls
 * onResp, which turns the response's error code and message into a local broadcast and closes the
 * screen.
 */
package com.norterex.bike.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.norterex.bike.model.Constants;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The screen the WeChat client returns to after a payment. It hands the result on to the paying
 * screen (PayActivity's WXPayReceiver) as a local broadcast and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        // When the SDK does not accept the intent, the screen closes at once instead of waiting
        // for a response.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with this newer delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent(Constants.BOARDCAST_FLAG_WX_PAY);
        // Receivers read the result by these exact extra keys, errCode and errStr.
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("errStr", resp.errStr);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
