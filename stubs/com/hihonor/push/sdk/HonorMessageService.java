// Stand-in for the vendor push SDK (com.hihonor.push.sdk): base of the app's push message service.
// The vendor's push channel can't be reached here; deliverToken/deliverMessage hand a token or a
// message to the app's service declared in the manifest for ACTION, as the channel would.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

public class HonorMessageService extends Service {
    public static final String ACTION = "com.hihonor.push.action.MESSAGING_EVENT";

    public void onMessageReceived(HonorPushDataMsg msg) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static HonorMessageService appService(Context context) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            try {
                return (HonorMessageService) Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException ignored) {
                // not a push message service
            }
        }
        return null;
    }

    public static boolean deliverMessage(Context context, String data) {
        HonorMessageService service = appService(context);
        if (service != null) {
            service.onMessageReceived(new HonorPushDataMsg(data));
        }
        return service != null;
    }

    static void deliverToken(Context context, String token) {
        HonorMessageService service = appService(context);
        if (service != null) {
            service.onNewToken(token);
        }
    }
}
