/*
 * Models a nested health report on top of CommonResponse. Three series holders, Heart, Pressure
 * and Sport, each carry lists of data points for month1, month3 and month6 plus a newly list.
 * Result carries one summary ResultRes per category, each holding one ResultItem per period. A
 * value is reached by category then period, for example
 * getResult().getHeart().getMonth3().getAvg(). Unset references at any level are null, so each
 * step of such a chain can throw a NullPointerException.
 */
package com.norterex.bike.data;

import java.util.List;

public class HealthCodeResponse extends CommonResponse {

    /**
     * The four top-level parts are independent; setting one leaves the others null.
     */
    private Heart heart;
    private Pressure pressure;
    private Sport sport;
    private Result result;

    public void setPressure(Pressure pressure) {
        this.pressure = pressure;
    }

    public Pressure getPressure() {
        return pressure;
    }

    public void setHeart(Heart heart) {
        this.heart = heart;
    }

    public Heart getHeart() {
        return heart;
    }

    public void setSport(Sport sport) {
        this.sport = sport;
    }

    public Sport getSport() {
        return sport;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    /**
     * One data point: an int avg paired with a time String whose format this class does not check.
     */
    public static class MonthItemCode {
        private int avg;
        private String time;

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }

        public void setAvg(int avg) {
            this.avg = avg;
        }

        public int getAvg() {
            return avg;
        }
    }

    /**
     * Same shape as MonthItemCode but with sacle in place of avg. The two types are not
     * interchangeable, which is why the newly lists are typed apart from the month lists.
     */
    public static class NewlyItemCode {
        private int sacle;
        private String time;

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }

        public void setSacle(int sacle) {
            this.sacle = sacle;
        }

        public int getSacle() {
            return sacle;
        }
    }

    /**
     * Heart, Pressure and Sport are field-for-field identical yet distinct classes. Code handling
     * all three must repeat the same accessor calls once per type, and a change to one series
     * shape has to be made in all three to keep them aligned.
     */
    public static class Heart {
        /**
         * The list setters keep the caller's List object, so later adds or removes through that
         * reference change what the getters return.
         */
        private List<MonthItemCode> month3;
        private List<MonthItemCode> month6;
        private List<MonthItemCode> month1;
        private List<NewlyItemCode> newly;

        public void setNewly(List<NewlyItemCode> newly) {
            this.newly = newly;
        }

        public List<NewlyItemCode> getNewly() {
            return newly;
        }

        public void setMonth1(List<MonthItemCode> month1) {
            this.month1 = month1;
        }

        public List<MonthItemCode> getMonth1() {
            return month1;
        }

        public void setMonth3(List<MonthItemCode> month3) {
            this.month3 = month3;
        }

        public List<MonthItemCode> getMonth3() {
            return month3;
        }

        public void setMonth6(List<MonthItemCode> month6) {
            this.month6 = month6;
        }

        public List<MonthItemCode> getMonth6() {
            return month6;
        }
    }

    public static class Pressure {
        private List<MonthItemCode> month3;
        private List<MonthItemCode> month6;
        private List<MonthItemCode> month1;
        private List<NewlyItemCode> newly;

        public void setNewly(List<NewlyItemCode> newly) {
            this.newly = newly;
        }

        public List<NewlyItemCode> getNewly() {
            return newly;
        }

        public void setMonth1(List<MonthItemCode> month1) {
            this.month1 = month1;
        }

        public List<MonthItemCode> getMonth1() {
            return month1;
        }

        public void setMonth3(List<MonthItemCode> month3) {
            this.month3 = month3;
        }

        public List<MonthItemCode> getMonth3() {
            return month3;
        }

        public void setMonth6(List<MonthItemCode> month6) {
            this.month6 = month6;
        }

        public List<MonthItemCode> getMonth6() {
            return month6;
        }
    }

    public static class Sport {
        private List<MonthItemCode> month3;
        private List<MonthItemCode> month6;
        private List<MonthItemCode> month1;
        private List<NewlyItemCode> newly;

        public void setNewly(List<NewlyItemCode> newly) {
            this.newly = newly;
        }

        public List<NewlyItemCode> getNewly() {
            return newly;
        }

        public void setMonth1(List<MonthItemCode> month1) {
            this.month1 = month1;
        }

        public List<MonthItemCode> getMonth1() {
            return month1;
        }

        public void setMonth3(List<MonthItemCode> month3) {
            this.month3 = month3;
        }

        public List<MonthItemCode> getMonth3() {
            return month3;
        }

        public void setMonth6(List<MonthItemCode> month6) {
            this.month6 = month6;
        }

        public List<MonthItemCode> getMonth6() {
            return month6;
        }
    }

    /**
     * Holds a single ResultItem per period instead of a list, unlike the series holders, so each
     * period has one summary entry.
     */
    public static class ResultRes {
        private ResultItem month3;
        private ResultItem month6;
        private ResultItem month1;
        private ResultItem newly;

        public void setNewly(ResultItem newly) {
            this.newly = newly;
        }

        public ResultItem getNewly() {
            return newly;
        }

        public void setMonth1(ResultItem month1) {
            this.month1 = month1;
        }

        public ResultItem getMonth1() {
            return month1;
        }

        public void setMonth3(ResultItem month3) {
            this.month3 = month3;
        }

        public ResultItem getMonth3() {
            return month3;
        }

        public void setMonth6(ResultItem month6) {
            this.month6 = month6;
        }

        public ResultItem getMonth6() {
            return month6;
        }
    }

    /**
     * avg is an int, so it holds whole numbers only and reads as 0 when unset; text and remark are
     * free Strings that may be null.
     */
    public static class ResultItem {
        private int avg;
        private String text;
        private String remark;

        public void setAvg(int avg) {
            this.avg = avg;
        }

        public int getAvg() {
            return avg;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }
    }

    /**
     * The fields are typed ResultRes but named after the categories, mirroring the Heart, Pressure
     * and Sport holders at the top level.
     */
    public static class Result {
        private ResultRes pressure;
        private ResultRes heart;
        private ResultRes sport;

        public void setPressure(ResultRes pressure) {
            this.pressure = pressure;
        }

        public ResultRes getPressure() {
            return pressure;
        }

        public void setHeart(ResultRes heart) {
            this.heart = heart;
        }

        public ResultRes getHeart() {
            return heart;
        }

        public void setSport(ResultRes sport) {
            this.sport = sport;
        }

        public ResultRes getSport() {
            return sport;
        }
    }
}
