/*
 * Holds one page of payment records as PayInfo entries, each with a source, time, type code and
 * amount. The amount stays a String, so it shows as sent and is not re-formatted.
 */
package com.norterex.bike.model.Wallet;

import com.norterex.bike.model.RespBase;

import java.util.List;

/**
 * Response with one page of wallet payments; type 1 is WeChat, any other Alipay.
 */
public class PayDetail extends RespBase {
    /**
     * Nothing here creates the list, so it is null unless the response supplies one.
     */
    private List<PayInfo> payinfo;

    public List<PayInfo> getPayinfo() {
        return payinfo;
    }

    public static class PayInfo {
        private String source;
        private String time;
        private int type;
        private String amount;

        public String getSource() {
            return source;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }
    }
}
