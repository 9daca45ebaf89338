/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.open.utils, not served): the SDK's per-app
 * switch store (a(context, appId) gets the store, b(key) reads a switch), kept in the app's
 * SharedPreferences; a switch nobody set is off.
 */
package com.tencent.open.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class g {
    private final SharedPreferences preferences;

    private g(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static g a(Context context, String appId) {
        return new g(context.getSharedPreferences("qq_open_config_" + appId, Context.MODE_PRIVATE));
    }

    public boolean b(String key) {
        return preferences.getBoolean(key, false);
    }
}
