/*
 * Response type that groups four goal and real pairs, for cycling, walk, run and calorie, each in
 * its own inner class. The four classes declare identical double fields but are distinct types, so
 * a value of one cannot be assigned to another and code reading all four must handle each type by
 * name.
 */
package com.norterex.bike.model.Health;

import com.norterex.bike.model.RespBase;

public class GoalSummaryInfo extends RespBase {
    CyclingInfo cycling;
    WalkInfo walk;
    RunInfo run;
    CalorieInfo calorie;

    public CyclingInfo getCycling() {
        return cycling;
    }

    public void setCycling(CyclingInfo cycling) {
        this.cycling = cycling;
    }

    public WalkInfo getWalk() {
        return walk;
    }

    public void setWalk(WalkInfo walk) {
        this.walk = walk;
    }

    public RunInfo getRun() {
        return run;
    }

    public void setRun(RunInfo run) {
        this.run = run;
    }

    public CalorieInfo getCalorie() {
        return calorie;
    }

    public void setCalorie(CalorieInfo calorie) {
        this.calorie = calorie;
    }

    /**
     * Non-static inner class, like the three after it: building one needs an enclosing
     * GoalSummaryInfo, as in summary.new CyclingInfo(), and unset values read 0.0.
     */
    public class CyclingInfo {
        double goal;
        double real;

        public double getGoal() {
            return goal;
        }

        public void setGoal(double goal) {
            this.goal = goal;
        }

        public double getReal() {
            return real;
        }

        public void setReal(double real) {
            this.real = real;
        }
    }

    /**
     * Walk goal and real are doubles here, while Calorie and HealthBaseData keep their walk values
     * as int.
     */
    public class WalkInfo {
        double goal;
        double real;

        public double getGoal() {
            return goal;
        }

        public void setGoal(double goal) {
            this.goal = goal;
        }

        public double getReal() {
            return real;
        }

        public void setReal(double real) {
            this.real = real;
        }
    }

    public class RunInfo {
        double goal;
        double real;

        public double getGoal() {
            return goal;
        }

        public void setGoal(double goal) {
            this.goal = goal;
        }

        public double getReal() {
            return real;
        }

        public void setReal(double real) {
            this.real = real;
        }
    }

    /**
     * Calorie goal and real are doubles here, while HealthBaseData.Goal keeps calorie as an int,
     * so a copy into that type must cast and lose the fraction.
     */
    public class CalorieInfo {
        double goal;
        double real;

        public double getGoal() {
            return goal;
        }

        public void setGoal(double goal) {
            this.goal = goal;
        }

        public double getReal() {
            return real;
        }

        public void setReal(double real) {
            this.real = real;
        }
    }
}
