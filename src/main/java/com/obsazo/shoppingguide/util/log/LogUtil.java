package com.obsazo.shoppingguide.util.log;

import android.util.Log;

/**
 * The app's log: every level goes to the Android log under one tag.
 */
public class LogUtil {
    private static final String TAG = "ShoppingGuide";

    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void print(String msg) {
        Log.w(TAG, msg);
    }
}
