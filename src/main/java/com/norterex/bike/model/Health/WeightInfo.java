/*
 * Holds one dated weight reading.
 */
package com.norterex.bike.model.Health;

/**
 * One weight record in kg; time is "yyyy-MM-dd HH:mm:ss".
 */
public class WeightInfo {
    String time;
    double weight;

    public String getTime() {
        return time;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Weight is the only field that can change after creation.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }
}
