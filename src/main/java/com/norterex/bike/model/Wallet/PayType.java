/*
 * Two int flags, one per pay channel, read-only once the response fills them; nothing here checks
 * their range.
 */
package com.norterex.bike.model.Wallet;

import com.norterex.bike.model.RespBase;

/**
 * Response telling which pay channels are open: 1 open, 0 closed.
 */
public class PayType extends RespBase {
    private int wxpay;
    private int alipay;

    public int getWxpay() {
        return wxpay;
    }

    public int getAlipay() {
        return alipay;
    }
}
