package com.hihonor.cloudservice.support.log;

import android.util.Log;

/** Stand-in for the vendor account SDK's log (com.hihonor.cloudservice.support.log): writes to the Android log. */
public final class CloudServiceLog {
    private CloudServiceLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
