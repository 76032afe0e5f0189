/*
 * A one-way channel from fragments up to their host: login changes, a riding status code, and
 * mode-keyed data.
 */
package com.norterex.bike.utils.interactive;

/**
 * Implemented by the main screen; its fragments report login, riding and data changes through it.
 */
public interface IStatusListener {

    void onLogout();

    void onLogined();

    void onRiding(int statusCode);

    /**
     * mode 0: data is Double[]{lat, lng}; mode 1: data is a page title or the back mode.
     */
    void onData(int mode, Object data);
}
