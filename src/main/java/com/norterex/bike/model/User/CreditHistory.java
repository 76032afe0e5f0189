/*
 * Carries a page of credit changes under the common response.
 */
package com.norterex.bike.model.User;

import com.norterex.bike.model.RespBase;

import java.util.List;

/**
 * Response with one page of credit changes.
 */
public class CreditHistory extends RespBase {
    private List<History> info;

    public List<History> getInfo() {
        return info;
    }

    /**
     * One change: its kind as text, when it happened, and the credit amount as an integer.
     */
    public static class History {
        private String type;
        private String time;
        private int credit;

        public String getType() {
            return type;
        }

        public String getTime() {
            return time;
        }

        public int getCredit() {
            return credit;
        }
    }
}
