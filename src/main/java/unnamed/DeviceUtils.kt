package unnamed

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import com.hihonor.android.fsm.HwFoldScreenManagerEx

/** The device helper under the name most of its callers use. */
typealias DeviceUtil = HonorDeviceUtil

/**
 * Device kind and maker checks, and the fold-screen state with the system's "not supported on the
 * outer screen" tips service that a folded phone binds.
 */
object DeviceUtils {
    @JvmField
    val DeviceUtil = HonorDeviceUtil.DeviceUtil

    /** How long the tips stay, whether they are shown, the bound service and who hears of them. */
    @JvmField
    var tipsTimeout: Long = 0L

    @JvmField
    var tipsEnabled: Boolean = false

    @JvmField
    var tipsService: IBinder? = null

    @JvmField
    var tipsListener: FoldStateListener? = null

    @JvmField
    val tipsConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            tipsService = service
            tipsListener?.onShowing(tipsEnabled)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            tipsService = null
            tipsListener?.onError()
        }
    }

    interface FoldStateListener {
        fun onButtonPressed()
        fun onError()
        fun onGestureBack()
        fun onPhoneOut()
        fun onScreenDisplayModeChange()
        fun onShowing(isShowing: Boolean)
        fun onTimeOut()
    }

    private fun displayMode(): Int =
        if (FoldScreenCheck.isDisabled()) 0 else runCatching { HwFoldScreenManagerEx.getDisplayMode() }.getOrDefault(0)

    /** A foldable device reports a known display mode. */
    @JvmStatic
    fun isFoldDevice(): Boolean = HonorDeviceUtil.isHonorDevice() && displayMode() != 0

    /** Folded: the app shows on the outer (sub) screen. */
    @JvmStatic
    fun isFolding(): Boolean = isFoldDevice() && displayMode() == 3

    @JvmStatic
    fun isTablet(): Boolean = HonorDeviceUtil.isTablet()

    @JvmStatic
    fun isLargeScreen(): Boolean = HonorDeviceUtil.isLargeScreen(AppContextHolder.getContext())

    /** In magic window the system bars belong to the host window, so they take no room here. */
    @JvmStatic
    fun shouldIgnoreSystemBars(): Boolean = HonorDeviceUtil.isInMagicWindow(AppContextHolder.currentActivity?.get())

    @JvmStatic
    fun isHonor(): Boolean = HonorDeviceUtil.isHonorDevice()

    @JvmStatic
    fun isVivo(): Boolean = Build.MANUFACTURER.equals("vivo", ignoreCase = true)

    @JvmStatic
    fun isOppo(): Boolean = Build.MANUFACTURER.equals("oppo", ignoreCase = true)

    @JvmStatic
    fun isXiaomi(): Boolean = Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)
}
