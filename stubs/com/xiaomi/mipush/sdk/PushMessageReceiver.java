// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): base of the app's push receiver. The
// MiPush channel can't be reached here; appReceiver finds the app's receiver declared in the manifest
// for ACTION, to which a register result or a message is handed, as the channel would.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public static PushMessageReceiver appReceiver(Context context) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                return (PushMessageReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException ignored) {
                // not a push receiver
            }
        }
        return null;
    }
}
