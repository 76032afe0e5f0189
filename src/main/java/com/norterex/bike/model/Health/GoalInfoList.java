/*
 * Response type carrying a list of GoalInfo entries, each pairing a time string with a goal value
 * and a real value as doubles.
 */
package com.norterex.bike.model.Health;

import com.norterex.bike.model.RespBase;

import java.util.List;

public class GoalInfoList extends RespBase {
    List<GoalInfo> data;

    public List<GoalInfo> getData() {
        return data;
    }

    public void setData(List<GoalInfo> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each GoalInfo needs an enclosing GoalInfoList to be created, as
     * in list.new GoalInfo().
     */
    public class GoalInfo {
        String time;
        double goal;
        double real;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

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
