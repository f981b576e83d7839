package com.astech.base.utils;

import android.util.Log;

/**
 * App-wide logging. d and log print only while isDebug is on; logError always prints.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static boolean isDebug = true;

    public static void d(String message) {
        if (isDebug) {
            Log.d(TAG, message);
        }
    }

    public static void log(String message) {
        if (isDebug) {
            Log.i(TAG, message);
        }
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
