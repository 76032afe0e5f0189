/*
 * Holds the session key, the user, and the current ride and reservation.
 */
package com.norterex.bike.model.User;

import com.norterex.bike.model.Bike.Cycling;
import com.norterex.bike.model.RespBase;

/**
 * Response of a login; the whole object is kept as the session state and saved as JSON.
 */
public class LoginInfo extends RespBase {
    private String sessionkey;
    private UserInfo user;
    private Cycling cycling;
    private OrderInfo order;

    /**
     * The session key has no setter, so it stays as received.
     */
    public String getSessionkey() {
        return sessionkey;
    }

    public UserInfo getUser() {
        return user;
    }

    /**
     * These setters let the saved session be updated when the user, ride or reservation changes.
     */
    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setCycling(Cycling cycling) {
        this.cycling = cycling;
    }

    public void setOrder(OrderInfo order) {
        this.order = order;
    }
}
