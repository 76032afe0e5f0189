/*
 * The host pushes a status code in and queries back handling.
 */
package com.norterex.bike.utils.interactive;

/**
 * Implemented by the main screen's tab fragments.
 */
public interface IFragmentStatusListener {

    void onActivated(int statusCode);

    boolean isBackLast();
}
