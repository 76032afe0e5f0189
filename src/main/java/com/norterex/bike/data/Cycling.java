/*
 * Mutable record of one ride's figures: order and bike identifiers, an unlock time kept as a
 * String, an int status, float fee, distance and speed, and two int durations. Primitive fields
 * default to 0 or 0.0 when never set, so a zero cannot be told apart from a missing value.
 */
package com.norterex.bike.data;

public class Cycling {
    private String orderno;
    private String unlocktime;
    private String bikeno;
    private int status;
    private float fee;
    private float distance;
    /**
     * The field is spelled with a capital S while its accessors are getSpeed and setSpeed. The
     * setter assigns without this because the parameter name differs in case and does not shadow
     * the field.
     */
    private float Speed;
    private int temptime;
    private int ridetime;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getUnlocktime() {
        return unlocktime;
    }

    public void setUnlocktime(String unlocktime) {
        this.unlocktime = unlocktime;
    }

    public String getBikeno() {
        return bikeno;
    }

    public void setBikeno(String bikeno) {
        this.bikeno = bikeno;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getSpeed() {
        return Speed;
    }

    public void setSpeed(float speed) {
        Speed = speed;
    }

    public int getTemptime() {
        return temptime;
    }

    public void setTemptime(int temptime) {
        this.temptime = temptime;
    }

    public int getRidetime() {
        return ridetime;
    }

    public void setRidetime(int ridetime) {
        this.ridetime = ridetime;
    }
}
