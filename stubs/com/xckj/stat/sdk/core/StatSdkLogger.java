/*
 * Stand-in for the xckj statistics SDK, which no registry serves: it only writes each page start,
 * page end and event to the Android log under the tag "StatSdkLogger".
 */
package com.xckj.stat.sdk.core;

import android.content.Context;
import android.util.Log;

public class StatSdkLogger {
    private static final String TAG = "StatSdkLogger";

    public static void onPageStart(String page) {
        Log.i(TAG, "onPageStart " + page);
    }

    public static void onPageEnd() {
        Log.i(TAG, "onPageEnd");
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }
}
