/*
 * Handles the device-connect permission for a React Native permission module. It requests fine and
 * coarse location, and on Android 12 and later also Bluetooth scan and connect. Each request
 * stores its callback in pendingCallbacks and launches the activity's permission launcher. The
 * launcher's completion or failure calls notifyCallbacks, which gives every queued callback the
 * same result and then empties the set.
 */
package unnamed

import android.Manifest
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.hihonor.library.widget.permission.HnPermissionLayout
import com.dorbebex.research.module.rn.modules.permission.HnPermissionModule
import unnamed.CommonUtils2.Companion.hasAllPermissions

/**
 * 权限请求与缓存管理器
 */
class DeviceConnectPermissionHandler(@JvmField val activity: AppCompatActivity) : HnPermissionModule.Companion.PermissionHandler {
    @JvmField
    var permissionLayout: HnPermissionLayout? = null
    // 缓存待处理的回调
    @JvmField
    val pendingCallbacks = HashSet<(Boolean) -> Unit>()

    // 注册Activity权限回调
    @JvmField
    val permissionLauncher: ActivityResultLauncher<Array<String>> = activity.requestPermissions {
        // Completion reports true and failure reports false to every callback waiting at that
        // moment.
        onComplete = { notifyCallbacks(this@DeviceConnectPermissionHandler, true) }
        onFailure = { _: Any? -> notifyCallbacks(this@DeviceConnectPermissionHandler, false) }
    }

    override fun canHandle(permission: String): Boolean {
        // 支持设备连接权限
        return permission == "RN_PERMISSION_DEVICE_CONNECT"
    }

    /**
     * The permission argument is ignored. The answer is whether every permission from
     * getRequiredPermissions is already held.
     */
    override fun isGranted(permission: String): Boolean {
        // 检查位置和蓝牙权限
        return hasAllPermissions(
            AppContextHolder.getAppContext(), DeviceConnectPermissionHandler.getRequiredPermissions().toTypedArray()
        )
    }

    override fun requestPermission2(permission: String, callback: (Boolean) -> Unit) {
        // 缓存当前请求的回调
        synchronized(pendingCallbacks) {
            // Because this is a set, the same callback added twice while a request is pending is
            // queued once. All queued callbacks get the outcome of whichever launch finishes
            // first.
            pendingCallbacks.add(callback)
        }
        Handler(Looper.getMainLooper()).post(ShowLocationBannerRunnable(this, 3))

        // 发起权限请求
        permissionLauncher.launch(DeviceConnectPermissionHandler.getRequiredPermissions().toTypedArray())
    }

    companion object {
        @JvmStatic
        fun notifyCallbacks(requester: DeviceConnectPermissionHandler, granted: Boolean) {
            synchronized(requester.pendingCallbacks) {
                requester.pendingCallbacks.forEach { it(granted) }
                requester.pendingCallbacks.clear()
            }
        }

        /**
         * 获取需要申请的权限列表
         */
        @JvmStatic
        fun getRequiredPermissions() = ArrayList<String>().apply {
            add(Manifest.permission.ACCESS_FINE_LOCATION)
            add(Manifest.permission.ACCESS_COARSE_LOCATION)
            // Bluetooth scan and connect are runtime permissions only from API 31, so older
            // devices request just the two location permissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                add(Manifest.permission.BLUETOOTH_SCAN)
                add(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }
    }
}
