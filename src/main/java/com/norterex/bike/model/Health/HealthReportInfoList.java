/*
 * Pairs a page of health reports with the list of months that have reports.
 */
package com.norterex.bike.model.Health;

import com.norterex.bike.model.RespBase;

import java.util.List;

/**
 * Response with one page of health reports and the months ("yyyy-MM") that have reports.
 */
public class HealthReportInfoList extends RespBase {
    /**
     * These fields are package-private, so code in this package can set them directly.
     */
    List<HealthReportInfo> data;
    String[] record;

    public List<HealthReportInfo> getData() {
        return data;
    }

    public String[] getRecord() {
        return record;
    }

    public static class HealthReportInfo {
        int id;
        String time;
        String type;
        /**
         * A report can carry several images, so img is an array.
         */
        String[] img;

        public int getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public String[] getImg() {
            return img;
        }
    }
}
