/*
 * A Kotlin no-argument callback that makes the held upload activity refresh its dialog OK button,
 * then returns null.
 */
package unnamed;

import com.hihonor.android.support.ui.LogUploadActivity;

import kotlin.jvm.functions.Function0;

public final class LogUploadCallback implements Function0 {
    public final LogUploadActivity activity;

    public LogUploadCallback(LogUploadActivity logUploadActivity) {
        this.activity = logUploadActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = LogUploadActivity.STATE_IDLE;
        this.activity.updateDialogOkButton();
        return null;
    }
}
