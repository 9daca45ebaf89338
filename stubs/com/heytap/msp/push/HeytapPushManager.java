// Stand-in for the OPPO/HeyTap MSP Push SDK (com.heytap.msp.push): the push manager. The register id
// is made on this device and kept, with the switches, in the app's preferences.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;
import java.util.UUID;

public final class HeytapPushManager {
    private static SharedPreferences prefs;
    private static ICallBackResultService callback;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
        prefs = context.getApplicationContext().getSharedPreferences("heytap_push_stand_in", Context.MODE_PRIVATE);
    }

    public static boolean isSupportPush(Context context) {
        return true;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService result) {
        init(context, false);
        callback = result;
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            result.onRegister(-1, null);
            return;
        }
        String id = prefs.getString("register_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("register_id", id).apply();
        }
        result.onRegister(0, id);
    }

    public static void unRegister() {
        if (prefs != null) {
            prefs.edit().remove("register_id").apply();
        }
        if (callback != null) {
            callback.onUnRegister(0);
        }
    }

    public static String getRegisterID() {
        return prefs == null ? null : prefs.getString("register_id", null);
    }

    public static void getPushStatus() {
        if (callback != null) {
            callback.onGetPushStatus(0, getRegisterID() != null ? 0 : 1);
        }
    }

    public static void getNotificationStatus() {
        if (callback != null) {
            callback.onGetNotificationStatus(0, prefs.getBoolean("notification", false) ? 0 : 1);
        }
    }

    public static void enableAppNotificationSwitch(ISetAppNotificationCallBackService result) {
        prefs.edit().putBoolean("notification", true).apply();
        result.onSetAppNotificationSwitch(0);
    }
}
