/*
 * Response type holding one Info record with order number, unlock time, bike number and status,
 * all kept as strings, next to the inherited RespBase fields.
 */
package com.norterex.bike.model.Bike;

import com.norterex.bike.model.RespBase;

public class UnlockBike extends RespBase {
    private Info info;

    /**
     * Non-static inner class, so it keeps a hidden reference to its UnlockBike, and code outside
     * must write unlock.new Info() to create one.
     */
    public class Info {
        private String orderno;
        private String unlocktime;
        private String bikeno;
        /**
         * Text here, while Cycling.status is an int.
         */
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

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }
}
