// Stand-in for the vendor push SDK (com.hihonor.push.sdk): the push client. The token is made on
// this device and kept in the app's preferences; the notification-centre switch is kept there too.
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private Context context;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInit) {
        this.context = context.getApplicationContext();
        if (autoInit) {
            HonorMessageService.deliverToken(this.context, token(true));
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("hihonor_push_stand_in", Context.MODE_PRIVATE);
    }

    private String token(boolean create) {
        String token = prefs().getString("token", null);
        if (token == null && create) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("token", token).apply();
        }
        return token;
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (context == null) {
            callback.onFailure(-1, "push client not initialized");
        } else {
            callback.onSuccess(token(true));
        }
    }

    public void deletePushToken(HonorPushCallback<Void> callback) {
        if (context != null) {
            prefs().edit().remove("token").apply();
        }
        callback.onSuccess(null);
    }

    public void getNotificationCenterStatus(HonorPushCallback<Boolean> callback) {
        callback.onSuccess(context != null && prefs().getBoolean("notification_center", true));
    }

    public void turnOnNotificationCenter(HonorPushCallback<Void> callback) {
        setNotificationCenter(true, callback);
    }

    public void turnOffNotificationCenter(HonorPushCallback<Void> callback) {
        setNotificationCenter(false, callback);
    }

    private void setNotificationCenter(boolean on, HonorPushCallback<Void> callback) {
        if (context == null) {
            callback.onFailure(-1, "push client not initialized");
            return;
        }
        prefs().edit().putBoolean("notification_center", on).apply();
        callback.onSuccess(null);
    }
}
