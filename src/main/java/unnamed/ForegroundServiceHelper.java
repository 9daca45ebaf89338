/*
 * Sets the foreground-service behavior on a notification builder through a single static helper.
 */
package unnamed;

import android.app.Notification;

public final class ForegroundServiceHelper
{
    public static void setForegroundBehavior(Notification.Builder notificationBuilder, int foregroundServiceBehavior)
    {
        notificationBuilder.setForegroundServiceBehavior(foregroundServiceBehavior);
    }

}
