/*
 * Holds an image with its link and its display time.
 */
package com.norterex.bike.model;

/**
 * An image with a link, shown for time seconds.
 */
public class SlideInfo {
    private String img;
    private String url;
    private int time;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public int getTime() {
        return time;
    }
}
