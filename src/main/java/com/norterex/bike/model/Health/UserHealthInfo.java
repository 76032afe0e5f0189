/*
 * Response type for a user's health profile: an int days count, a Goal with per-activity targets
 * and totals, a Weight with current and goal values plus recent WeightInfo entries, and a Calorie
 * object from the same package. Goal is a static nested class, while Weight is an inner class tied
 * to an enclosing UserHealthInfo.
 */
package com.norterex.bike.model.Health;

import com.norterex.bike.model.RespBase;

import java.util.List;

public class UserHealthInfo extends RespBase {
    int days;
    Goal goal;
    Weight weight;
    Calorie calorie;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public Weight getWeight() {
        return weight;
    }

    public void setWeight(Weight weight) {
        this.weight = weight;
    }

    public Calorie getCalorie() {
        return calorie;
    }

    public void setCalorie(Calorie calorie) {
        this.calorie = calorie;
    }

    public Goal getGoal() {
        return goal;
    }

    public void setGoal(Goal goal) {
        this.goal = goal;
    }

    /**
     * Holds targets for cycling, walk, run and calorie next to running totals for cycling, walk
     * and run; walk and totalwalk are ints, the rest doubles, and there is no calorie total.
     */
    public static class Goal {
        double cycling;
        int walk;
        double run;
        /**
         * A double here but an int in HealthBaseData.Goal, so moving a value there needs a cast
         * that drops the fraction, for example 250.7 becomes 250.
         */
        double calorie;
        double totalcycling;
        int totalwalk;
        double totalrun;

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

        public double getCalorie() {
            return calorie;
        }

        public void setCalorie(double calorie) {
            this.calorie = calorie;
        }

        public double getTotalcycling() {
            return totalcycling;
        }

        public void setTotalcycling(double totalcycling) {
            this.totalcycling = totalcycling;
        }

        public int getTotalwalk() {
            return totalwalk;
        }

        public void setTotalwalk(int totalwalk) {
            this.totalwalk = totalwalk;
        }

        public double getTotalrun() {
            return totalrun;
        }

        public void setTotalrun(double totalrun) {
            this.totalrun = totalrun;
        }
    }

    /**
     * Non-static, so building one needs an enclosing instance, as in info.new Weight(); when
     * unset, current and goal read 0.0 and latelyweight reads null.
     */
    public class Weight {
        double current;
        double goal;
        List<WeightInfo> latelyweight;

        public List<WeightInfo> getLatelyweight() {
            return latelyweight;
        }

        public void setLatelyweight(List<WeightInfo> latelyweight) {
            this.latelyweight = latelyweight;
        }

        public double getCurrent() {
            return current;
        }

        public void setCurrent(double current) {
            this.current = current;
        }

        public double getGoal() {
            return goal;
        }

        public void setGoal(double goal) {
            this.goal = goal;
        }
    }
}
