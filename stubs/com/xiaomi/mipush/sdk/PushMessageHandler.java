// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): the handler that a pushed intent is run
// through. The MiPush channel can't be reached here: the intent goes to the app's receiver declared in
// the manifest, as the channel would hand it on.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class PushMessageHandler {
    public static void b(Context context, Intent intent) {
        PushMessageReceiver receiver = PushMessageReceiver.appReceiver(context);
        if (receiver != null) {
            receiver.onReceive(context, intent);
        }
    }
}
