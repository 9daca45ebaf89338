package com.hihonor.mcs.fitness.researchkit.common.log;

import android.util.Log;

public class LogUtil {
    private static final String TAG_PREFIX = "ResearchKit_";

    private LogUtil() {
    }

    /**
     * Rebuilt on each call, though the result never varies.
     */
    private static String getTag() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(TAG_PREFIX).append("1.2.0.006").append("/");
        return stringBuilder.toString();
    }

    public static void d(String tag, String message) {
        Log.d(getTag() + tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(getTag() + tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(getTag() + tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(getTag() + tag, message);
    }
}
