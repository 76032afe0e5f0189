/*
 * Carries the latest ride and a list of per-bucket totals under the common response.
 */
package com.norterex.bike.model.Health;

import com.norterex.bike.model.RespBase;

import java.util.List;

/**
 * Response with the latest ride and the riding totals per time bucket of a period.
 */
public class UserTravelSummary extends RespBase {
    /**
     * The latest ride is separate from the totals, so it can be shown even when data is empty.
     */
    Lately lately;
    List<TravelInfo> data;

    public Lately getLately() {
        return lately;
    }

    public List<TravelInfo> getData() {
        return data;
    }

    public static class TravelInfo {
        String time;
        double mileage;
        int duration;
        /**
         * Calories and mileage are decimals, while duration is a whole-number count.
         */
        double calorie;

        public String getTime() {
            return time;
        }

        public double getMileage() {
            return mileage;
        }

        public int getDuration() {
            return duration;
        }

        public double getCalorie() {
            return calorie;
        }
    }
}
