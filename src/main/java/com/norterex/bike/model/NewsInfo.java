/*
 * Carries a page of news items under the common response.
 */
package com.norterex.bike.model;

import java.util.List;

/**
 * Response with one page of news items.
 */
public class NewsInfo extends RespBase {
    private List<News> info;

    public List<News> getInfo() {
        return info;
    }

    /**
     * Each item has a title, a thumbnail image and a link to open.
     */
    public static class News {
        private String title;
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
