/*
 * Response type that wraps a single Cycling record on top of the RespBase fields and adds nothing
 * beyond get and set.
 */
package com.norterex.bike.model.Bike;

import com.norterex.bike.model.RespBase;

public class TravelInfo extends RespBase {
    private Cycling cycling;

    public Cycling getCycling() {
        return cycling;
    }

    public void setCycling(Cycling cycling) {
        this.cycling = cycling;
    }
}
