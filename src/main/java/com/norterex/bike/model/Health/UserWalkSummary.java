/*
 * Response type with a Lately object and a list of Walk entries, each holding a time string, an
 * int walk count, an int duration and a double calorie value; the fields are package-private and
 * have plain accessors.
 */
package com.norterex.bike.model.Health;

import com.norterex.bike.model.RespBase;

import java.util.List;

public class UserWalkSummary extends RespBase {
    Lately lately;
    List<Walk> data;

    public Lately getLately() {
        return lately;
    }

    public void setLately(Lately lately) {
        this.lately = lately;
    }

    public List<Walk> getData() {
        return data;
    }

    public void setData(List<Walk> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each Walk needs an enclosing UserWalkSummary to be created; unset
     * int fields read 0 and calorie reads 0.0.
     */
    public class Walk {
        String time;
        int walk;
        int duration;
        double calorie;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getWalk() {
            return walk;
        }

        public void setWalk(int walk) {
            this.walk = walk;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public double getCalorie() {
            return calorie;
        }

        public void setCalorie(double calorie) {
            this.calorie = calorie;
        }
    }
}
