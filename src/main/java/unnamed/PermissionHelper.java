/*
 * Holds permission lists and a callback, and stores the most recently constructed helper in a
 * static field. Two static helpers stand apart from that state: one finishes an activity, removes
 * its task and logs that; the other opens the system app-details settings page for this app.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class PermissionHelper {
    public static PermissionHelper instance;
    public PermissionCallback callback;

    public LinkedHashSet<String> allPermissions;
    public ArrayList<String> foreverDenied;

    public ArrayList<String> requestList;

    public ArrayList<String> grantedList;
    public ArrayList<String> deniedPermissions;

    public PermissionHelper(final String... permissions) {
        // Each construction overwrites the static field, so it always refers to the newest helper.
        instance = this;
    }

    public interface PermissionCallback {
    }


    /**
     * close activity that started for callback of request permission.
     *
     * @param activity UtilsTransActivity instance.
     */
    public static void finishTransActivity(Activity activity) {
        activity.finishAndRemoveTask();
        AppLogger.logDebug("HnPermissionUtils", "UtilsTransActivity is finishAndRemoveTask.");
    }

    /**
     * open app details settings page
     */
    public static void openAppSettings() {
        String applicationId = com.blankj.utilcode.util.Utils.getApp().getPackageName();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The settings screen reads the target app from a "package:" URI built from this app's own
        // package name.
        intent.setData(Uri.parse("package:" + applicationId));
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no activity can handle the intent, the method returns without starting anything.
        if (!com.blankj.utilcode.util.IntentUtils.isIntentAvailable(intent)) {
            return;
        }
        DnsCacheHelper.safeStartActivity(com.blankj.utilcode.util.Utils.getApp(), intent);
    }
}
