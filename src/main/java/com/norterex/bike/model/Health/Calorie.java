/*
 * Holds calorie figures: a goal plus cycling, walk and run values, with walk kept as an int and
 * the rest as doubles; the fields are package-private, so code in the same package can reach them
 * without the getters. UserHealthInfo uses it as its calorie field.
 */
package com.norterex.bike.model.Health;

public class Calorie {
    double goal;
    double cycling;
    int walk;
    double run;

    public double getGoal() {
        return goal;
    }

    public void setGoal(double goal) {
        this.goal = goal;
    }

    public double getCycling() {
        return cycling;
    }

    public void setCycling(double cycling) {
        this.cycling = cycling;
    }

    public int getWalk() {
        return walk;
    }

    public void setWalk(int walk) {
        this.walk = walk;
    }

    public double getRun() {
        return run;
    }

    public void setRun(double run) {
        this.run = run;
    }
}
