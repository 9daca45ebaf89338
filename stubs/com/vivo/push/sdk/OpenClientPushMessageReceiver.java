// Stand-in for the vivo Push SDK (com.vivo.push.sdk): base of the app's push receiver. The vivo push
// channel can't be reached here; appReceiver finds the app's receiver declared in the manifest for
// ACTION, to which PushClient and a test hand the reg id and messages, as the channel would.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.vivo.pushclient.action.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }

    public static OpenClientPushMessageReceiver appReceiver(Context context) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                return (OpenClientPushMessageReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException ignored) {
                // not a push receiver
            }
        }
        return null;
    }
}
