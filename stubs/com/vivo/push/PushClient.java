// Stand-in for the vivo Push SDK (com.vivo.push): the push client. The reg id is made on this device
// and kept, with the push switch and alias, in the app's preferences.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.vivo.push.util.VivoPushException;
import java.util.UUID;

public class PushClient {
    private final Context context;
    private final SharedPreferences prefs;

    private PushClient(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("vivo_push_stand_in", Context.MODE_PRIVATE);
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context.getApplicationContext());
    }

    public void initialize() throws VivoPushException {
        if (context.getPackageName() == null) {
            throw new VivoPushException("no package");
        }
        prefs.edit().putBoolean("initialized", true).apply();
    }

    public String getRegId() {
        return prefs.getBoolean("push_on", false) ? prefs.getString("reg_id", null) : null;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!prefs.getBoolean("initialized", false)) {
            listener.onStateChanged(1);
            return;
        }
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString("reg_id", regId).putBoolean("push_on", true).commit();
        listener.onStateChanged(0);
        OpenClientPushMessageReceiver receiver = OpenClientPushMessageReceiver.appReceiver(context);
        if (receiver != null) {
            receiver.onReceiveRegId(context, regId);
        }
    }

    public void turnOffPush(IPushActionListener listener) {
        prefs.edit().putBoolean("push_on", false).apply();
        listener.onStateChanged(0);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        prefs.edit().putString("alias", alias).apply();
        listener.onStateChanged(0);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        boolean bound = alias != null && alias.equals(prefs.getString("alias", null));
        if (bound) {
            prefs.edit().remove("alias").apply();
        }
        listener.onStateChanged(bound ? 0 : 1);
    }
}
