/*
 * Holds a reserved bike's number, position and remaining time.
 */
package com.norterex.bike.model.User;

/**
 * A pending bike reservation: the bike, its position and the seconds left.
 */
public class OrderInfo {
    private String bikeno;
    private double lat;
    private double lng;
    /**
     * The remaining time is a whole count of seconds.
     */
    private int lefttime;

    public String getBikeno() {
        return bikeno;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getLefttime() {
        return lefttime;
    }
}
