/*
 * Response type with a Goal holding one target per activity and four per-activity arrays of
 * values. Cycling and run use doubles and walk and calorie use ints, both in Goal and in the
 * arrays, so each array has the same element type as its goal.
 */
package com.norterex.bike.model.Health;

import com.norterex.bike.model.RespBase;

public class HealthBaseData extends RespBase {
    private Goal goal;
    /**
     * The getters and setters hand over the array itself, not a copy, so a caller that changes an
     * element changes this object's data too.
     */
    private double[] cycling;
    private int[] walk;
    private double[] run;
    private int[] calorie;

    public Goal getGoal() {
        return goal;
    }

    public void setGoal(Goal goal) {
        this.goal = goal;
    }

    public double[] getCycling() {
        return cycling;
    }

    public void setCycling(double[] cycling) {
        this.cycling = cycling;
    }

    public int[] getWalk() {
        return walk;
    }

    public void setWalk(int[] walk) {
        this.walk = walk;
    }

    public double[] getRun() {
        return run;
    }

    public void setRun(double[] run) {
        this.run = run;
    }

    public int[] getCalorie() {
        return calorie;
    }

    public void setCalorie(int[] calorie) {
        this.calorie = calorie;
    }

    /**
     * Static nested class, unlike the inner classes in most of the other Health types, so it can
     * be created without a HealthBaseData instance.
     */
    public static class Goal {
        private double cycling;
        private int walk;
        private double run;
        private int calorie;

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

        public int getCalorie() {
            return calorie;
        }

        public void setCalorie(int calorie) {
            this.calorie = calorie;
        }
    }
}
