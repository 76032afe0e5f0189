/*
 * Mutable holder for a push message's order number and event type, both kept as raw strings with
 * no validation of the type code.
 */
package com.norterex.bike.data;

/**
 * Push payload: the order it is about and the event type ("1" ride finished, "2" lock request,
 * "3" bike change finished).
 */
public class ReceiverData {

    private String orderno;
    private String type;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
