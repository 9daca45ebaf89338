/*
 * Runnable that runs one of four fixed actions on its target, chosen by kind.
 */
package unnamed

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.camera.camera2.internal.Camera2CameraControlImpl
import androidx.room.QueryInterceptorDatabase

class DispatchRunnable3(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
        // Kind must match the target's type or the cast throws; kinds above 2 or below 0 call
        // refresh(false).
        when (kind) {
            0 -> AppCompatDelegate.b(target as Context)
            1 -> (target as Camera2CameraControlImpl).updateSessionConfigSynchronous()
            2 -> QueryInterceptorDatabase.j(target as QueryInterceptorDatabase)
            else -> (target as Refresher).refresh(false)
        }
    }
}
