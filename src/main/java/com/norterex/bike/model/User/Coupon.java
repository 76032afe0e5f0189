/*
 * Carries a page of coupons under the common response.
 */
package com.norterex.bike.model.User;

import com.norterex.bike.model.RespBase;

import java.util.List;

/**
 * Response with one page of the user's coupons; expiry is "yyyy/MM/dd".
 */
public class Coupon extends RespBase {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * The amount is a whole number and the expiry is text.
         */
        private int amount;
        private String expiry;

        public int getAmount() {
            return amount;
        }

        public String getExpiry() {
            return expiry;
        }
    }
}
