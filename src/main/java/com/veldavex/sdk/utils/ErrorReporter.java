/*
 * Writes SDK errors and debug messages to the Android log under one fixed tag.
 */
package com.veldavex.sdk.utils;

import android.util.Log;

public class ErrorReporter {

    private static final String TAG = "VeldavexSdk";

    public static void report(final String msg) {
        // String.valueOf turns a null message into the text null before logging.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void report(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
