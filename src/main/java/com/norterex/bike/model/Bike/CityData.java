/*
 * Groups one location's weather, its pop-up notices, its notice texts and its health banners under
 * the common response. All members are read-only.
 */
package com.norterex.bike.model.Bike;

import com.norterex.bike.model.RespBase;
import com.norterex.bike.model.SlideInfo;

import java.util.List;

/**
 * Response with the weather at a location, the notices to pop up, the notice texts and the health
 * report banners. The temperatures are integer text.
 */
public class CityData extends RespBase {
    /**
     * Any of these members can be null if the response leaves it out, because nothing here gives
     * defaults.
     */
    private Weather weather;
    private List<Notice> notices;
    private List<NoticeText> noticetexts;
    private List<HealthReport> healthreports;

    public Weather getWeather() {
        return weather;
    }

    public List<Notice> getNotices() {
        return notices;
    }

    public List<NoticeText> getNoticetexts() {
        return noticetexts;
    }

    public List<HealthReport> getHealthreports() {
        return healthreports;
    }

    /**
     * Day and night values are kept apart, each with its own description, icon and temperature.
     */
    public static class Weather {
        private String dayweather;
        private String nightweather;
        private String dayicon;
        private String nighticon;
        private String daytemp;
        private String nighttemp;
        /**
         * PM2.5 is kept as text like the temperatures, so callers parse it themselves.
         */
        private String pm25;

        public String getDayweather() {
            return dayweather;
        }

        public String getNightweather() {
            return nightweather;
        }

        public String getDayicon() {
            return dayicon;
        }

        public String getNighticon() {
            return nighticon;
        }

        public String getDaytemp() {
            return daytemp;
        }

        public String getNighttemp() {
            return nighttemp;
        }

        public String getPm25() {
            return pm25;
        }
    }

    /**
     * Adds nothing to SlideInfo, so a notice carries just an image, a link and a display time.
     */
    public static class Notice extends SlideInfo {
    }

    /**
     * A notice text has the same time, icon and link shape as a slide, but it is a separate type
     * that does not extend SlideInfo.
     */
    public static class NoticeText {
        private int time;
        private String icon;
        private String url;

        public int getTime() {
            return time;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Each health banner is only an image address.
     */
    public static class HealthReport {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
