/*
 * Wraps one Info holder, with order number, unlock time, bike number and status all kept as
 * Strings, on top of CommonResponse.
 */
package com.norterex.bike.data;

public class UnlockBikeResponse extends CommonResponse {

    private Info info;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Info is an inner class, not static, so each instance is tied to an enclosing
     * UnlockBikeResponse and outside code must create one with response.new Info(). Its status is
     * a String here, whereas Cycling keeps status as an int.
     */
    public class Info {
        private String orderno;
        private String unlocktime;
        private String bikeno;
        private String status;

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getUnlocktime() {
            return unlocktime;
        }

        public void setUnlocktime(String unlocktime) {
            this.unlocktime = unlocktime;
        }

        public String getBikeno() {
            return bikeno;
        }

        public void setBikeno(String bikeno) {
            this.bikeno = bikeno;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
