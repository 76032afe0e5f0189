/*
 * Extends the common response with the latest version text and the Android download link.
 */
package com.norterex.bike.model;

/**
 * Response with the current app version and the Android download link.
 */
public class AppVersionCheck extends RespBase {
    private String version;
    private String android;

    public String getVersion() {
        return version;
    }

    public String getAndroid() {
        return android;
    }
}
