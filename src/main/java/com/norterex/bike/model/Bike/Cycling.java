/*
 * Plain data holder for one ride record: order number, unlock time and bike number as strings, an
 * int status, float fee, distance and speed, and two int time counts, each with a getter and
 * setter and no checks.
 */
package com.norterex.bike.model.Bike;

public class Cycling {
    private String orderno;
    private String unlocktime;
    private String bikeno;
    /**
     * This status is an int, while UnlockBike.Info keeps its status as a String, so moving a value
     * between them needs a conversion.
     */
    private int status;
    private float fee;
    private float distance;
    /**
     * Named with a capital S, unlike the other fields; setSpeed can assign it without this because
     * its parameter name differs only in case.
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
