/*
 * Adds a single Cycling ride record to CommonResponse; it stays null until setCycling is called.
 */
package com.norterex.bike.data;

public class UserCyclingResponse extends CommonResponse {
    private Cycling cycling;

    public Cycling getCycling() {
        return cycling;
    }

    public void setCycling(Cycling cycling) {
        this.cycling = cycling;
    }
}
