/*
 * Shows a two-button location permission dialog on an activity, building it once through
 * DialogHelper and caching it in dialog. Later calls reuse the cached dialog and show it again
 * only when it is hidden and the activity is not finishing. The caller supplies the allow handler,
 * and the deny button goes to a DenyClickListener bound to this instance.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.dorbebex.research.R;

/**
 * 位置权限提示弹窗
 */
public final class LocationPermissionDialog {
    public final DenyClickListener cancelListener = new DenyClickListener(this);
    public final Activity activity;
    public final DialogInterface.OnClickListener positiveListener;
    public AlertDialog dialog;
    public DialogHelper dialogManager;


    public LocationPermissionDialog(Activity activity, DialogInterface.OnClickListener positiveListener) {
        this.activity = activity;
        this.positiveListener = positiveListener;
    }

    public void showDialog() {
        if (dialog == null) {
            String message = activity.getString(R.string.webview_location_tips);
            String title = activity.getString(R.string.dialog_title);
            String negativeText = activity.getString(R.string.common_forbidden);
            String positiveText = activity.getString(R.string.common_allow);
            if (dialogManager == null) {
                dialogManager = new DialogHelper(activity);
            }
            AlertDialog created;
            // If the helper reports its activity as invalid, dialog stays null and the next
            // showDialog() call tries to build it again.
            if (dialogManager.isActivityInvalid()) {
                created = null;
            } else {
                Activity owner = dialogManager.activityRef.get();
                AlertDialog.Builder builder = new AlertDialog.Builder(owner, DialogHelper.theme);
                if (!android.text.TextUtils.isEmpty(title)) {
                    builder.setTitle(title);
                }
                if (!android.text.TextUtils.isEmpty(message)) {
                    builder.setMessage(message);
                }
                builder.setPositiveButton(positiveText, positiveListener);
                builder.setNegativeButton(negativeText, cancelListener);
                created = builder.create();
                // The dialog is not cancelable, so back presses and outside taps leave it open.
                created.setCancelable(false);
                dialogManager.dialogs.add(created);
                created.setOnDismissListener(dialogManager);
                // If the owner is finishing, the built dialog is still cached but is not shown.
                if (!owner.isFinishing()) {
                    created.show();
                }
                DialogHelper.onShown(created);
            }
            dialog = created;
        }
        // Handles a cached dialog that is not on screen, including one just built but not shown. A
        // stale window token raises BadTokenException, which is logged instead of crashing.
        if (!(dialog != null && dialog.isShowing())) {
            if (dialog != null) {
                if (activity.isFinishing()) {
                    return;
                }
                Dialog shown = dialog;
                int theme = DialogHelper.theme;
                try {
                    if (shown != null && !shown.isShowing()) {
                        shown.show();
                    }
                    DialogHelper.onShown(shown);
                } catch (WindowManager.BadTokenException e) {
                    LogUtil.logError(e);
                }
            }
        }
    }
}
