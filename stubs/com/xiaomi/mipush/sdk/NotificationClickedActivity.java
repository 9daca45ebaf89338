// Stand-in for the Xiaomi MiPush SDK's notification-click activity (com.xiaomi.mipush.sdk): the MiPush
// channel can't be reached here and posts no notifications, so nothing opens it; the first commit's
// NotificationClickReceiver finishes it.
package com.xiaomi.mipush.sdk;

import android.app.Activity;

public class NotificationClickedActivity extends Activity {
}
