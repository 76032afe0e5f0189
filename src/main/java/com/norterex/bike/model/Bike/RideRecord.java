/*
 * Carries a list of past trips under the common response.
 */
package com.norterex.bike.model.Bike;

import com.norterex.bike.model.RespBase;

import java.util.List;

/**
 * Response with one page of the user's past rides.
 */
public class RideRecord extends RespBase {
    private List<Travel> travel;

    public List<Travel> getTravel() {
        return travel;
    }

    /**
     * One finished trip, identified by its order number and bike number.
     */
    public static class Travel {
        private String orderno;
        private String bikeno;
        private String locktime;
        /**
         * Amount, duration and distance arrive as text, so any maths needs parsing first and has
         * to handle input that is not a number.
         */
        private String amount;
        private String time;
        private String distance;

        public String getOrderno() {
            return orderno;
        }

        public String getBikeno() {
            return bikeno;
        }

        public String getLocktime() {
            return locktime;
        }

        public String getAmount() {
            return amount;
        }

        public String getTime() {
            return time;
        }

        public String getDistance() {
            return distance;
        }
    }
}
