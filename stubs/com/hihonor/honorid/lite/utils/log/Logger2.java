/*
 * STAND-IN for the vendor account lite SDK's logger (not in the first commit): writes to the
 * interceptor the app set in LiteParams, else to android.util.Log.
 */
package com.hihonor.honorid.lite.utils.log;

import android.content.Context;
import android.util.Log;

import com.hihonor.honorid.LiteLogInterceptor;
import com.hihonor.honorid.lite.utils.DeviceUtils;

public class Logger2 {
    public static void init(Context context) {
    }

    public static void debug(String tag, String msg, boolean loggable) {
        log(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg, boolean loggable) {
        log(Log.INFO, tag, msg);
    }

    public static void error(String tag, String msg, boolean loggable) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        LiteLogInterceptor interceptor = DeviceUtils.getLogInterceptor();
        if (interceptor != null) {
            interceptor.intercept(level, tag, msg);
        } else {
            Log.println(level, tag, String.valueOf(msg));
        }
    }
}
