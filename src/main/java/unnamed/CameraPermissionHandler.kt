/*
 * Answers requests for the "RN_PERMISSION_CAMERA" key by checking the camera permission and
 * launching the system permission dialog. Each caller's callback waits in a shared set until the
 * result arrives. The result comes back through CameraPermissionResultCallback, whose completion
 * or failure hook calls notifyResults with true or false.
 */
package unnamed

import android.Manifest
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.hihonor.library.widget.permission.HnPermissionLayout
import com.dorbebex.research.module.rn.modules.permission.HnPermissionModule

class CameraPermissionHandler(val activity: AppCompatActivity) :
    HnPermissionModule.Companion.PermissionHandler {

    var permissionLayout: HnPermissionLayout? = null

    /**
     * The launcher is registered while the handler is constructed, and AndroidX requires that to
     * happen before the activity is started.
     */
    val launcher: ActivityResultLauncher<Array<String>> = run {
        val requestCallbacks = CallbackHolder().apply {
            onComplete = { notifyResults(this@CameraPermissionHandler, true) }
            onFailure = { _: Any? -> notifyResults(this@CameraPermissionHandler, false) }
        }
        activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            CameraPermissionResultCallback(activity, requestCallbacks, this@CameraPermissionHandler)
        )
    }

    /**
     * A HashSet, so the same lambda instance added twice is called only once.
     */
    val callbacks = HashSet<(Boolean) -> Unit>()

    override fun canHandle(permission: String): Boolean {
        // Only this key is accepted, and isGranted ignores its argument and always checks CAMERA.
        return permission == "RN_PERMISSION_CAMERA"
    }

    override fun isGranted(permission: String): Boolean {
        return CommonUtils2.hasAllPermissions(AppContext.getContext(), arrayOf(Manifest.permission.CAMERA))
    }

    /**
     * Each call launches a new dialog, but all callbacks waiting at that moment receive whichever
     * result arrives first.
     */
    override fun requestPermission2(permission: String, callback: (Boolean) -> Unit) {
        synchronized(callbacks) {
            callbacks.add(callback)
        }
        Handler(Looper.getMainLooper()).post(MainThreadTask(this, 3))
        launcher.launch(arrayOf(Manifest.permission.CAMERA))
    }

    companion object {

        @JvmStatic
        fun notifyResults(handler: CameraPermissionHandler, result: Boolean) {
            // Every waiting callback gets the same result under the lock, and then the set is
            // emptied so the next request starts fresh.
            synchronized(handler.callbacks) {
                handler.callbacks.forEach {
                    it(result)
                }
                handler.callbacks.clear()
            }
        }
    }

}
