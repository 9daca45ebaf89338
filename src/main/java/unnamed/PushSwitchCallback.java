/*
 * Handles the outcome of turning on Honor push: success or failure goes as true or false to the
 * optional callback, then is logged under the HnPushHelper tag.
 */
package unnamed;

import com.hihonor.push.sdk.HonorPushCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PushSwitchCallback implements HonorPushCallback<Void> {
    public final Function1<Boolean, Unit> callback = null;

    @Override
    public final void onSuccess(Void data) {
        Function1<Boolean, Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke(true);
        }

        AppLogger.logWarn("HnPushHelper", "turn on Push center successfully");
    }

    @Override
    public final void onFailure(int errorCode, String errorString) {
        Function1<Boolean, Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke(false);
        }

        // The SDK's error code and message are only logged; the callback receives just false.
        AppLogger.logError("HnPushHelper", "turn on Push failed error code: " + errorCode + " ,errorString: " + errorString);
    }
}
