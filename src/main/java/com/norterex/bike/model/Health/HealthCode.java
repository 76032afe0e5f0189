/*
 * Response type for three measures, pressure, heart and sport, seen two ways. The result field
 * gives a summary: for each measure one ResultRes holding a ResultItem (int avg, text and remark)
 * in each of the slots newly, month1, month3 and month6. The pressure, heart and sport fields hold
 * lists under the same four slot names: newly holds NewlyItemCode points of time and sacle, while
 * the month slots hold MonthItemCode points of time and avg. Every nested type is static, so each
 * can be created without a HealthCode.
 */
package com.norterex.bike.model.Health;

import com.norterex.bike.model.RespBase;

import java.util.List;

public class HealthCode extends RespBase {
    /**
     * Summary side; the three fields after it hold the per-slot lists with matching names.
     */
    private Result result;
    private Pressure pressure;
    private Heart heart;
    private Sport sport;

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
     * Holds one ResultRes per measure; its three field names match the list holder fields of
     * HealthCode, so code can pair result.getHeart() with getHeart() slot by slot.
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

    /**
     * Each slot is a single ResultItem, where the list holders use a List under the same slot
     * name; any slot never set stays null, so readers must check before calling into it.
     */
    public static class ResultRes {

        private ResultItem newly;

        private ResultItem month1;

        private ResultItem month3;

        private ResultItem month6;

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
     * avg is an int, so it holds whole numbers only; text and remark are free strings with no
     * format checked here.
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
     * Pressure, Heart and Sport declare the same four fields and accessors but share no common
     * type, so code handling all three cannot treat them through one reference.
     */
    public static class Pressure {

        /**
         * newly uses NewlyItemCode, whose value field is sacle, while the month lists use
         * MonthItemCode with avg; the two element types are not interchangeable.
         */
        private List<NewlyItemCode> newly;

        private List<MonthItemCode> month1;

        private List<MonthItemCode> month3;

        private List<MonthItemCode> month6;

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
     * Same four fields as Pressure, with identical element types.
     */
    public static class Heart {

        private List<NewlyItemCode> newly;

        private List<MonthItemCode> month1;

        private List<MonthItemCode> month3;

        private List<MonthItemCode> month6;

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
     * Same four fields as Pressure and Heart.
     */
    public static class Sport {

        private List<NewlyItemCode> newly;

        private List<MonthItemCode> month1;

        private List<MonthItemCode> month3;

        private List<MonthItemCode> month6;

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
     * One point in a newly list: a time string and an int value under the field name sacle, with
     * accessors getSacle and setSacle spelled the same way.
     */
    public static class NewlyItemCode {

        private String time;
        private int sacle;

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
     * One point in a month list: a time string and an int avg; it shares the name avg with
     * ResultItem but sits in a list instead of being a single summary value.
     */
    public static class MonthItemCode {

        private String time;
        private int avg;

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
}
