// Stand-in for HMS Push (com.huawei.hms.push): push switches, kept in the app's preferences.
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;
import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private final SharedPreferences prefs;

    private HmsMessaging(Context context) {
        prefs = context.getSharedPreferences("hms_push_stand_in", Context.MODE_PRIVATE);
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context.getApplicationContext());
    }

    public boolean isAutoInitEnabled() {
        return prefs.getBoolean("auto_init", false);
    }

    public void setAutoInitEnabled(boolean enabled) {
        prefs.edit().putBoolean("auto_init", enabled).apply();
    }

    public Task<Void> turnOffPush() {
        prefs.edit().putBoolean("push_on", false).apply();
        return new Task<>(null, null);
    }
}
