/*
 * Holds one time point's lowest and highest heart rate as integers.
 */
package com.norterex.bike.model.Health;

/**
 * The lowest and highest heart rate measured at one time.
 */
public class HeartRateInfo {
    String time;
    int min;
    int max;

    public String getTime() {
        return time;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
