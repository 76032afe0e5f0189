// Stand-in for WeChat's old open SDK (payment; not served by any registry): a response of the
// WeChat client, handed back to the app's entry activity; errCode 0 is success, -2 cancelled.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}
