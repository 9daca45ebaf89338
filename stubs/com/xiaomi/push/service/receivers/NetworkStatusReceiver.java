// Stand-in for the Xiaomi MiPush SDK's network-change receiver (com.xiaomi.push.service.receivers):
// the channel has no connection here to resume, so a change is only noted.
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStatusReceiver extends BroadcastReceiver {
    private static volatile boolean registered;

    public NetworkStatusReceiver(Object unused) {
        registered = true;
    }

    /** Whether one is registered already. */
    public static boolean a() {
        return registered;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
