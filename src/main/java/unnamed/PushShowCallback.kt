/*
 * Writes the push SDK's notification-display setting into a shared boolean holder. Success stores
 * the returned value, with null becoming false, failure stores false, and both then log the stored
 * result.
 */
package unnamed

import android.util.Log
import com.hihonor.push.sdk.HonorPushCallback
import kotlin.jvm.internal.Ref

class PushShowCallback(val showNotification: Ref.BooleanRef) : HonorPushCallback<Boolean> {
    override fun onFailure(errorCode: Int, errorString: String) {
        showNotification.element = false
        Log.e("HnPushHelper", "onFailure: isShowNotification ${showNotification.element}")
    }

    override fun onSuccess(showNotif: Boolean?) {
        showNotification.element = showNotif ?: false
        Log.e("HnPushHelper", "onSuccess: isShowNotification ${showNotification.element}")
    }
}
