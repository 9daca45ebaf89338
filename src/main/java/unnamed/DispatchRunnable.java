/*
 * A single Runnable type that performs one of several deferred actions, chosen by the type code,
 * on the target object. Codes 0 to 3 call into camera, search view and time picker classes. Any
 * other code treats the target as a web activity and clears FLAG_SECURE on its window, which
 * allows screenshots of it. The target must be of the class its code expects, or run throws
 * ClassCastException.
 */
package unnamed;

import android.view.WindowManager;

import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.VideoCapture;

import com.google.android.material.search.SearchView;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.hihonor.membercard.ui.webview.McCommonWebActivity;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(Object t, int type) {
        this.type = type;
        this.target = t;
    }

    @Override
    public void run() {
        int type = this.type;
        switch (type) {
            case 0:
                ((SafeCloseImageReaderProxy) this.target).safeClose();
                return;
            case 1:
                VideoCapture.g((VideoCapture) this.target);
                return;
            case 2:
                SearchView.d((SearchView) this.target);
                return;
            case 3:
                MaterialTimePicker.b((MaterialTimePicker) this.target);
                return;
            default:
                McCommonWebActivity activity = (McCommonWebActivity) this.target;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                return;
        }
    }
}
