// Stand-in for WeChat's old open SDK (payment; not served by any registry): receives the responses
// that IWXAPI.handleIntent reads from an intent of the WeChat client.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    /**
     * The SDK's handler also has onReq, for requests WeChat sends to the app.
     */
    void onResp(BaseResp resp);
}
