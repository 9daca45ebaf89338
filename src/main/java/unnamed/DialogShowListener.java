package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;

/** Once the help SDK's dialog shows, its buttons keep their labels' case. */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    private final Dialog dialog;

    public DialogShowListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int which : buttons) {
            Button button = ((AlertDialog) dialog).getButton(which);
            if (button != null) {
                button.setAllCaps(false);
            }
        }
    }
}
