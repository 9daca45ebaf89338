/*
 * Stand-in for the vendor network framework's logger (com.hihonor.framework.common), which is
 * not served. Writes to android.util.Log; the message may be a format with {%s} placeholders.
 */
package com.hihonor.framework.common;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    private static String format(String msg, Object... args) {
        if (msg == null || args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        String text = msg;
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                continue;
            }
            text = text.replaceFirst("\\{%s\\}", String.valueOf(arg).replace("$", "\\$"));
        }
        return text;
    }

    private static Throwable throwable(Object... args) {
        return args != null && args.length > 0 && args[args.length - 1] instanceof Throwable
            ? (Throwable) args[args.length - 1] : null;
    }

    public static void v(String tag, String msg, Object... args) {
        Log.v(tag, format(msg, args), throwable(args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args), throwable(args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args), throwable(args));
    }
}
