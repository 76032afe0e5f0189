/*
 * Holds the data needed to start a payment for a recharge order: either a wxPayData block with the
 * fields a WeChat pay request needs, or an Alipay order string. All fields are read-only once
 * filled, and nothing here checks which of the two is set.
 */
package com.norterex.bike.model.Wallet;

import com.google.gson.annotations.SerializedName;
import com.norterex.bike.model.RespBase;

/**
 * Response of a recharge order: the WeChat pay request, or the Alipay order string.
 */
public class OnlinePayData extends RespBase {
    private wxPayData wx;
    private String alipay;

    public wxPayData getWx() {
        return wx;
    }

    public String getAlipay() {
        return alipay;
    }

    public static class wxPayData {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * package is a Java keyword, so Gson's SerializedName maps the JSON key "package" onto
         * pkg.
         */
        @SerializedName("package")
        private String pkg;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPkg() {
            return pkg;
        }

        public String getSign() {
            return sign;
        }
    }
}
