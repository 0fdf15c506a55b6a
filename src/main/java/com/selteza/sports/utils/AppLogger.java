package com.selteza.sports.utils;

import android.util.Log;

/**
 * Only critical() writes anything; d, i, e and v have empty bodies, so calls to them produce no
 * output in any build.
 */
public class AppLogger {

    /**
     * @param TAG  -- class name of activity or fragment
     * @param text -- log text
     */
    public static void d(String TAG, String text) {
    }

    /**
     * @param TAG  -- class name of activity or fragment
     * @param text -- log text
     */
    public static void i(String TAG, String text) {
    }

    /**
     * @param TAG  -- class name of activity or fragment
     * @param text -- log text
     */
    public static void e(String TAG, String text) {
    }

    /**
     * @param TAG  -- class name of activity or fragment
     * @param text -- log text
     */
    public static void v(String TAG, String text) {
    }

    /**
     * @param TAG  -- class name of activity or fragment
     * @param text -- log text
     *             This is to print log even in release mode
     */
    public static void critical(String TAG, String text) {
        // Goes to the error level so the message shows even where lower levels are filtered.
        Log.e(TAG, text);
    }
}
