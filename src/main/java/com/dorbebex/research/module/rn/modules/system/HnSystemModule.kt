/*
 * Exposes system UI operations to React Native: tinting the navigation bar and reporting dark-mode
 * changes to JS. The colour method turns an #RRGGBBAA string into Android's #AARRGGBB form, parses
 * it on the calling thread, then applies it to the current activity's window on the main thread. A
 * single ModeChangeReceiver is kept in modeChangeReceiver. It is created on the first register
 * call, emits a "ui_mode_change_listener" event with the current dark-mode flag, and is released
 * and cleared by unregister, so a later register builds a new one.
 */
package com.dorbebex.research.module.rn.modules.system

import android.graphics.Color
import android.view.WindowManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dorbebex.research.module.rn.modules.system.receiver.ModeChangeReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DnsCacheHelper
import android.content.Context
import android.content.res.Configuration

/**
 * 系统相关
 */
class HnSystemModule(val reactContext: ReactApplicationContext): ReactContextBaseJavaModule() {

    companion object {
        const val TAG: String = "HnSystemModule_TAG"
        private const val UI_MODE_CHANGE_LISTENER: String = "ui_mode_change_listener"
    }

    private var modeChangeReceiver: ModeChangeReceiver? = null

    override fun getName(): String {
        return "HnSystemModule"
    }

    /**
     * 设置底边色
     */
    @ReactMethod
    fun navigationBarColor(rgba: String, promise: Promise) {
        AppLogger.logInfo(TAG, "navigationBarColor(), rgba=$rgba")
        try {
            // Parsing happens before the coroutine starts, so a malformed colour throws inside the
            // try block and the promise resolves -1.
            val color = Color.parseColor(rgba.toARGB())
            // Window flags and colours must be changed on the main thread. The promise still
            // resolves 0 when there is no current activity.
            CoroutineScope(Dispatchers.Main).launch {
                val activity = reactContext.currentActivity
                activity?.window?.apply {
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) // 取消全屏下状态栏透明设置
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) // 增加导航栏背景区域
                    navigationBarColor = color // 动态设置导航栏颜色
                }
                promise.resolve(0)
            }
        } catch (tr: Throwable) {
            AppLogger.logThrowable(tr)
            promise.resolve(-1)
        }
    }

    @ReactMethod
    fun registerUIModeListener(promise: Promise) {
        AppLogger.logInfo(TAG, "registerUIModeListener")

        // The receiver is created only once, and later register calls reuse the same instance.
        if (modeChangeReceiver == null) {
            modeChangeReceiver = ModeChangeReceiver {
                // Reads the configuration at receive time, so the emitted flag reflects the mode
                // after the change.
                val darkModeStatus = isDarkMode(AppContextHolder.getContext())
                AppLogger.logInfo(TAG, "ModeChangeReceiver onReceive(), darkModeStatus is $darkModeStatus")
                AppLogger.logInfo("ReactHelper_TAG", "sendTransMission $UI_MODE_CHANGE_LISTENER and $darkModeStatus")
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    ?.emit(UI_MODE_CHANGE_LISTENER, darkModeStatus)
            }

        }
        modeChangeReceiver?.register()

        promise.resolve(0)
    }

    @ReactMethod
    fun unregisterUIModeListener(promise: Promise) {
        AppLogger.logInfo(TAG, "unregisterUIModeListener")

        modeChangeReceiver?.let { receiver ->
            synchronized(receiver) {
                if (receiver.registered) {
                    receiver.registered = false
                    DnsCacheHelper.safeUnregisterReceiver(AppContextHolder.getContext(), receiver)
                }
            }
            // Cleared whether or not it was registered, so the next register call creates a fresh
            // receiver.
            modeChangeReceiver = null
        }

        promise.resolve(0)
    }

    private fun isDarkMode(context: Context): Boolean {
        val uiMode = context.resources.configuration.uiMode
        // Masks out the night bits of uiMode, so only UI_MODE_NIGHT_YES counts as dark and
        // "undefined" counts as light.
        return (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * #RRGGBBAA -> #AARRGGBB
     */
    private fun String.toARGB(): String {
        var result = this

        // Only 9-character strings containing "#" are rotated. For example, "#FF000080" splits
        // into "#", "80" and "FF0000", giving "#80FF0000", while "#FF0000" passes through
        // unchanged.
        if (result.contains("#")) {
            if (result.length == 9) {
                val prefix = result.substring(0, 1)
                val suffix = result.substring(7)
                val center = result.substring(1, 7)
                result = prefix + suffix + center
            }
        }

        return result
    }
}
