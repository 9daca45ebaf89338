/*
 * Broadcast receiver that closes the notification-click activity it was built with.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.NotificationClickedActivity;

public final class NotificationClickReceiver extends BroadcastReceiver {
    public final NotificationClickedActivity activity;

    public NotificationClickReceiver(NotificationClickedActivity notificationClickedActivity) {
        this.activity = notificationClickedActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Ignores the context and the intent, so any broadcast this receiver is registered for
        // finishes the activity.
        AppLog.trace("clicked activity finish by normal.");
        this.activity.finish();
    }
}
