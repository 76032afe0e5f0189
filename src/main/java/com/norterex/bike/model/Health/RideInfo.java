/*
 * Holds one calendar day's date and its riding status code.
 */
package com.norterex.bike.model.Health;

/**
 * One day of the riding calendar: time is "yyyy-MM-dd", status 1 rode and 2 did not.
 */
public class RideInfo {
    String time;
    int status;

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }
}
