/*
 * Holds the most recent activity's distance and time.
 */
package com.norterex.bike.model.Health;

/**
 * The latest activity of a summary: its distance and time.
 */
public class Lately {
    double mileage;
    String time;

    public double getMileage() {
        return mileage;
    }

    public String getTime() {
        return time;
    }
}
