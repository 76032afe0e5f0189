/*
 * Carries the user, the current ride and the pending reservation under the common response.
 */
package com.norterex.bike.model.User;

import com.norterex.bike.model.Bike.Cycling;
import com.norterex.bike.model.RespBase;

/**
 * Response with the user, the current ride (or null) and the pending reservation (or null).
 */
public class UserInfoGet extends RespBase {
    /**
     * The ride and reservation types match LoginInfo's, so they can be copied into it with its
     * setters.
     */
    private UserInfo user;
    private Cycling cycling;
    private OrderInfo order;

    public UserInfo getUser() {
        return user;
    }

    public Cycling getCycling() {
        return cycling;
    }

    public OrderInfo getOrder() {
        return order;
    }
}
