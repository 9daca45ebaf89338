// Stand-in for the Xiaomi MiPush SDK's registration job, under the obfuscated name the first commit
// submits (com.xiaomi.mipush.sdk.a). The MiPush channel can't be reached here: running it makes a
// reg id and secret on this device, keeps them in the registration store (unnamed.PushManager) and
// hands the "register" result to the app's receiver declared in the manifest, as the channel would.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import java.util.Collections;
import java.util.UUID;

public class a implements Runnable {
    private final String appId;
    private final String appKey;

    public a(String appId, String appKey, Object unused1, Object unused2) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        Context context = b.a;
        unnamed.PushManager store = unnamed.PushManager.getInstance(context);
        if (!store.isRegistered()) {
            store.getConfig().setToken(UUID.randomUUID().toString().replace("-", ""));
            store.getConfig().setRegSecret(UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        }
        PushMessageReceiver receiver = PushMessageReceiver.appReceiver(context);
        if (receiver != null) {
            receiver.onReceiveRegisterResult(context,
                new MiPushCommandMessage("register", Collections.singletonList(store.getConfig().getToken()), 0));
        }
    }
}
