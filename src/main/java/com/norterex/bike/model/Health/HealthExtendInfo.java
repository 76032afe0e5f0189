/*
 * Response type that bundles several health views: a Stat with totals for cycling, walk and run, a
 * list of RideInfo entries, a HeartRateList with an int average and recent HeartRateInfo entries,
 * a single int pressure, and a ReportInfoList with one latest ReportInfo and an array of record
 * strings. Every nested type is a non-static inner class, so each needs a HealthExtendInfo
 * instance to be built.
 */
package com.norterex.bike.model.Health;

import com.norterex.bike.model.RespBase;

import java.util.List;

public class HealthExtendInfo extends RespBase {
    Stat stat;
    List<RideInfo> ride;
    HeartRateList heartrate;
    /**
     * A single int, unlike the structured fields around it; an unset value reads as 0, not null.
     */
    int pressure;
    ReportInfoList report;

    public Stat getStat() {
        return stat;
    }

    public void setStat(Stat stat) {
        this.stat = stat;
    }

    public List<RideInfo> getRide() {
        return ride;
    }

    public void setRide(List<RideInfo> ride) {
        this.ride = ride;
    }

    public HeartRateList getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(HeartRateList heartrate) {
        this.heartrate = heartrate;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public ReportInfoList getReport() {
        return report;
    }

    public void setReport(ReportInfoList report) {
        this.report = report;
    }

    /**
     * totalwalk is an int while the cycling and run totals are doubles, the same split as in
     * UserHealthInfo.Goal.
     */
    public class Stat {
        double totalcycling;
        int totalwalk;
        double totalrun;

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

    public class HeartRateList {
        int avg;
        /**
         * avg is stored on its own and is not worked out from lately here; lately stays null if
         * never set.
         */
        List<HeartRateInfo> lately;

        public int getAvg() {
            return avg;
        }

        public void setAvg(int avg) {
            this.avg = avg;
        }

        public List<HeartRateInfo> getLately() {
            return lately;
        }

        public void setLately(List<HeartRateInfo> lately) {
            this.lately = lately;
        }
    }

    /**
     * lately is one ReportInfo while record is a plain String array; the getters return the stored
     * references, so edits through them change this object.
     */
    public class ReportInfoList {
        ReportInfo lately;
        String[] record;

        public String[] getRecord() {
            return record;
        }

        public void setRecord(String[] record) {
            this.record = record;
        }

        public ReportInfo getLately() {
            return lately;
        }

        public void setLately(ReportInfo lately) {
            this.lately = lately;
        }
    }

    /**
     * img is a String array returned by reference; time and type are free text that nothing here
     * parses.
     */
    public class ReportInfo {
        String time;
        String type;
        String[] img;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String[] getImg() {
            return img;
        }

        public void setImg(String[] img) {
            this.img = img;
        }
    }
}
