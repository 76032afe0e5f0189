/*
 * Wraps a single ride state under the common response.
 */
package com.norterex.bike.model.User;

import com.norterex.bike.model.Bike.Cycling;
import com.norterex.bike.model.RespBase;

/**
 * Response with the state of one ride.
 */
public class UserCycling extends RespBase {
    private Cycling cycling;

    public Cycling getCycling() {
        return cycling;
    }
}
