/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.open.log, not served): its log, written to the
 * platform log.
 */
package com.tencent.open.log;

import android.util.Log;

public final class SLog {
    private SLog() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
