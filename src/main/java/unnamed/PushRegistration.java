/*
 * Handles the results of push registration and unregistration. For request id 0, register looks up
 * cached app info by app id and stores the new registration id and secret, plus the device id and
 * version name. It marks the entry valid, puts it in the PushManager's map and persists it as JSON
 * in shared preferences. Both methods then send a command through CommandSender carrying the
 * request id and package name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class PushRegistration {
    /**
     * App info keyed by app id. register only reads it; with no entry for the app id, the cache
     * update is skipped.
     */
    public static final HashMap appInfoCache = new HashMap();

    static {
        new HashMap();
    }

    public static void register(Context context, PlainDecoder plainDecoder) {
        ArrayList arrayList;
        String str = plainDecoder.appId;
        if (plainDecoder.requestId == 0) {
            PushManager.AppInfo2 appInfo = (PushManager.AppInfo2) appInfoCache.get(str);
            if (appInfo != null) {
                String regId = plainDecoder.regId;
                String str2 = plainDecoder.regSecret;
                appInfo.regId = regId;
                appInfo.regSec = str2;
                Context context2 = appInfo.context;
                appInfo.deviceId = DeviceUtils2.getDeviceId(context2);
                appInfo.versionName = PackageUtils.getVersionName(context2, context2.getPackageName());
                appInfo.valid = true;
                PushManager instance = PushManager.getInstance(context);
                instance.appInfos.put(str, appInfo);
                String str3 = null;
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("appId", appInfo.appId);
                    jSONObject.put("appToken", appInfo.appToken);
                    jSONObject.put("regId", appInfo.regId);
                    jSONObject.put("regSec", appInfo.regSec);
                    jSONObject.put("devId", appInfo.deviceId);
                    jSONObject.put("vName", appInfo.versionName);
                    jSONObject.put("valid", appInfo.valid);
                    jSONObject.put("paused", appInfo.paused);
                    jSONObject.put("envType", appInfo.envType);
                    jSONObject.put("regResource", appInfo.regResource);
                    // If building the JSON throws, the error is logged and str3 stays null, so
                    // null is what gets written under the key.
                    str3 = jSONObject.toString();
                } catch (Throwable th) {
                    PushLogger.logThrowable(th);
                }
                String key = StringConcat.concat("hybrid_app_info_", str);
                // commit writes synchronously, so the stored info is saved before the register
                // command is sent.
                PushManager.getPreferences(instance.context).edit().putString(key, str3).commit();
            }
        }
        String str4 = plainDecoder.regId;
        // An empty or null registration id sends a null list instead of a one-element list.
        if (TextUtils.isEmpty(str4)) {
            arrayList = null;
        } else {
            arrayList = new ArrayList();
            arrayList.add(str4);
        }
        CommandSender.sendCommand(CommandType.COMMAND_REGISTER.code, arrayList, plainDecoder.requestId, plainDecoder.packageName, null, null);
    }

    public static void unregister(DeflateDecoder deflateDecoder) {
        CommandSender.sendCommand(CommandType.COMMAND_UNREGISTER.code, null, deflateDecoder.requestId, deflateDecoder.packageName, null, null);
    }
}
