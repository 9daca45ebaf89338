/*
 * Sends intents to a push service, either with startService or through a bound Messenger, and
 * queues up to 50 messages while a binding is pending. In sendMessage, which is synchronized,
 * bound is checked first: while it is true, every message is queued. Otherwise the method starts a
 * bind if there is no messenger, or sends at once if there is one. The constructor only checks for
 * com.xiaomi.xmsf at version 104 or higher and logs the result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;

public final class PushServiceClient {
    public static PushServiceClient instance;
    public final Context context;
    public Messenger messenger;
    public final ArrayList pendingMessages = new ArrayList();
    public boolean bound = false;

    static {
        NativeLibLoader.load();
    }

    public PushServiceClient(Context context2) {
        this.context = context2.getApplicationContext();
        int i = PushConstants.mode;
        boolean isMiuiPushService = false;
        PackageManager packageManager = this.context.getPackageManager();
        try {
            // Flag 4 is PackageManager.GET_SERVICES; a missing package throws and leaves the flag
            // false.
            PackageInfo packageInfo = packageManager.getPackageInfo("com.xiaomi.xmsf", 4);
            if (packageInfo != null && packageInfo.versionCode >= 104) {
                isMiuiPushService = true;
            }
        } catch (Exception e) {
        }
        if (isMiuiPushService) {
            AppLog.verbose("use miui push service");
        }
    }

    public final synchronized void sendMessage(Intent intent) {
        if (this.bound) {
            Message obtain = Message.obtain();
            obtain.what = 17;
            obtain.obj = intent;
            // At 50 pending messages the oldest is dropped first, so the 51st queued send evicts
            // the first.
            if (this.pendingMessages.size() >= 50) {
                this.pendingMessages.remove(0);
            }
            this.pendingMessages.add(obtain);
            return;
        }
        // Starting a bind empties the queue and puts this intent first; bound is set at once, so
        // later calls queue instead of binding again.
        if (this.messenger == null) {
            Context context2 = this.context;
            context2.bindService(intent, new PushServiceConnection(this), 1);
            this.bound = true;
            this.pendingMessages.clear();
            Message obtain2 = Message.obtain();
            obtain2.what = 17;
            obtain2.obj = intent;
            this.pendingMessages.add(obtain2);
        } else {
            Message obtain3 = Message.obtain();
            obtain3.what = 17;
            obtain3.obj = intent;
            try {
                this.messenger.send(obtain3);
            } catch (RemoteException e) {
                AppLog.logThrowable(e);
                this.messenger = null;
                this.bound = false;
                sendMessage(intent);
            }
        }
    }

    public final void startServiceSafely(Intent intent) {
        try {
            // Routes through the Messenger path when PushAvailability reports unavailable and uses
            // startService otherwise; any exception is logged and dropped.
            if (!PushAvailability.isAvailable()) {
                sendMessage(intent);
            } else {
                this.context.startService(intent);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }
}
