// Stand-in for HMS Push (com.huawei.hms.push): base of the app's push message service. The HMS push
// channel can't be reached here; deliverMessage/deliverToken hand a message or a token to the app's
// service declared in the manifest for ACTION, as the channel would.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public static final String ACTION = "com.huawei.push.action.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static HmsMessageService appService(Context context) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            try {
                return (HmsMessageService) Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException ignored) {
                // not a push message service
            }
        }
        return null;
    }

    public static boolean deliverMessage(Context context, RemoteMessage message) {
        HmsMessageService service = appService(context);
        if (service != null) {
            service.onMessageReceived(message);
        }
        return service != null;
    }

    public static void deliverToken(Context context, String token) {
        HmsMessageService service = appService(context);
        if (service != null) {
            service.onNewToken(token, new Bundle());
        }
    }
}
