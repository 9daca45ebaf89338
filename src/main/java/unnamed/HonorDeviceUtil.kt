/*
 * Answers questions about the device and its window form for UI code: whether it is a Honor tablet
 * or phone, whether a foldable is unfolded to full screen, whether the app sits in a magic window
 * or split screen, and a rough screen size class. All members live in the companion, so calls are
 * static and share two caches. honorCache is filled on the first isHonorDevice call, and
 * propertyCache keeps every system property read, failed ones included. The checks build on each
 * other: isTablet needs isHonorDevice, isInMagicWindow combines isTablet and isFoldedFullScreen,
 * and getScreenSizeType starts from isInMagicWindow. The last few methods are aliases for these
 * checks.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.view.Surface
import android.view.WindowManager

import com.hihonor.android.fsm.HwFoldScreenManagerEx

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

@Suppress("SameParameterValue")
class HonorDeviceUtil {

    companion object DeviceUtil {
        /** The helper itself, as its callers name it. */
        @JvmStatic
        val helper: DeviceUtil get() = this

        /**
         * Null until isHonorDevice first runs. After that it holds the answer for the life of the
         * process, so the manufacturer is checked only once.
         */
        @JvmField
        var honorCache: Boolean? = null

        /**
         * Maps a property name to the value last read. A failed read stores the empty string, so
         * that name is never tried again.
         */
        @JvmField
        val propertyCache = HashMap<String, String>()
        /**
         * Size type that getScreenSizeType returns for a magic window.
         */
        const val defaultFlag = 1

        /**
         * 获取当前进程名
         */
        fun getProcessName(): String {
            // Process.myProcessName exists from API 33; below that the Application static method
            // is used.
            return if (Build.VERSION.SDK_INT >= 33) Process.myProcessName() else Application.getProcessName()
        }

        /**
         * 获取简单系统属性，注意做好容错处理，保证返回值有值
         */
        fun getSystemProperty(propertyName: String): String {
            var result = ""
            // An empty name returns the empty result at once and is never cached.
            if (!TextUtils.isEmpty(propertyName)) {
                // A cached hit skips the reflective call entirely.
                if (propertyCache.containsKey(propertyName)) {
                    return propertyCache[propertyName] ?: result
                }
                try {
                    // SystemProperties is reached by reflection. get(key, default) is static, so
                    // the receiver passed to invoke is ignored. The empty default means a missing
                    // property reads as the empty string.
                    val cls = Class.forName("android.os.SystemProperties")
                    val get = cls.getDeclaredMethod(
                        "get", String::class.java, String::class.java
                    )
                    result = get.invoke(cls, propertyName, "") as String
                } catch (throwable: Throwable) {
                    // Any failure, such as a missing class or method or a null result failing the
                    // String cast, is logged and leaves result empty.
                    AppLogger.logError(
                        "HnSystemUtil",
                        ExceptionText.appendMessage(
                            throwable,
                            StringBuilder("getSysProp key=").append(propertyName).append(" fail=")
                        )
                    )
                }
                AppLogger.logInfo("HnSystemUtil", "getSystemProp--->key:$propertyName; result:$result")
                // The value is cached whether or not the read succeeded.
                propertyCache[propertyName] = result
            }
            return result
        }

        /**
         * 是否大尺寸（放大模式）
         * @return 如果是放大模式返回true,反之返回false
         */
        fun isDensityLarger(): Boolean {
            // A densityDpi above the default means the display size has been enlarged. For
            // example, 560 against a default of 480 returns true.
            val densityLimit = DensityUtils.DensityLimit.getDefaultDensityDpi()
            return AppContextHolder.getContext().resources.configuration.densityDpi > densityLimit
        }

        /**
         * 当前屏幕是否横屏（旋转90度或270度）
         */
        @JvmStatic
        fun isLandscape(context: Context): Boolean {
            // From API 30 the context's own display is used. Contexts with no display throw
            // UnsupportedOperationException, and those fall back to rotation 0, which counts as
            // portrait.
            val rotation = if (Build.VERSION.SDK_INT >= 30) {
                (try { context.display } catch (e: UnsupportedOperationException) { null })?.rotation ?: 0
            } else {
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
            }
            // Only 90 and 270 count, so both 0 and 180 (upside down) are treated as portrait.
            return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
        }

        /**
         * 获取当前屏幕尺寸类型
         * 1:在magic窗口内 2:宽不大于750且高不大于1334的小屏 3:其他
         * @return 返回尺寸类型
         */
        fun getScreenSizeType(context: Context): Int {
            // A magic window takes priority over pixel size and returns 1.
            if (isInMagicWindow(context)) {
                return defaultFlag
            }
            val (width, height) = arrayOf(
                context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels
            ).toList()
            val compareWidth = width > 750
            val compareHeight = height > 1334
            // Either side over its limit makes the screen big. 1080x2340 gives 3, while 720x1280
            // stays within 750x1334 and gives 2.
            val isBigScreen = compareWidth || compareHeight
            return if (isBigScreen) 3 else 2
        }

        /**
         * 折叠全屏态且配置中不含magic窗口标识
         */
        fun isFoldedFullScreenWindow(context: Context?): Boolean {
            if (context == null) {
                return false
            }
            var result = false
            if (isFoldedFullScreen(context)) {
                // Matches on the configuration's toString text, so the result depends on these
                // marker strings appearing in it.
                val activityConfig = context.resources.configuration.toString()
                // True only when neither marker is present.
                result = !activityConfig.contains("hw-magic-windows") &&
                        !activityConfig.contains("hwMultiwindow-magic")
            }
            return result
        }

        /**
         * 判断是否折叠全屏态：Honor设备读取折叠屏显示模式，
         * 其他设备在非分屏时按屏幕长宽比小于1.2判定
         */
        fun isFoldedFullScreen(context: Context?): Boolean {
            if (context == null) {
                return false
            }
            // Honor devices rely on the fold-screen display mode instead of screen geometry.
            if (isHonorDevice()) {
                // FoldScreenCheck can switch the Honor path off entirely, which makes the answer
                // false.
                if (FoldScreenCheck.isDisabled()) {
                    return false
                }
                // A throwing vendor call is logged and treated as mode 0. Only mode 1 counts as
                // full screen.
                val displayMode = runCatching {
                    HwFoldScreenManagerEx.getDisplayMode()
                }.onFailure {
                    AppLogger.logError("HnSystemUtil", "isFullDisplayMode error $it")
                }.getOrDefault(0)
                return displayMode == 1
            }
            var isFullScreen = false
            val activity = context.findActivity()
            // A null activity counts as not in multi-window, so non-activity contexts still get
            // the ratio test. Split screen always yields false.
            if (activity?.isInMultiWindowMode != true) {
                val width = context.resources.displayMetrics.widthPixels
                val height = context.resources.displayMetrics.heightPixels
                try {
                    val longSide = width.coerceAtLeast(height)
                    val shortSide = width.coerceAtMost(height)
                    val symbols = DecimalFormatSymbols(Locale.CHINESE)
                    // The separator is forced to '.' so that the formatted text parses with
                    // toFloat.
                    symbols.decimalSeparator = '.'
                    // The ratio is rounded to one decimal before the comparison. 2200x2480 gives
                    // 1.127, formatted as 1.1, so it is full screen. 1080x2340 gives 2.2, so it is
                    // not. Note that 1.19 rounds to 1.2 and also fails.
                    val ratio = DecimalFormat("0.0", symbols).format(longSide.toFloat() / shortSide)
                    if (ratio.toFloat() < 1.2f) {
                        isFullScreen = true
                    }
                } catch (e: NumberFormatException) {
                    // Ratio text that does not parse is only logged, which leaves isFullScreen
                    // false.
                    AppLogger.log(e.message)
                }
            }
            return isFullScreen
        }

        /**
         * 当前设备是不是Honor设备
         */
        fun isHonorDevice(): Boolean {
            if (honorCache == null) {
                var result = false
                // Build.MANUFACTURER is tried first. The system property is read only if that does
                // not match, and only on the first call.
                result = result || TextUtils.equals(Build.MANUFACTURER?.uppercase(), "HONOR")
                result =
                    result || TextUtils.equals(getSystemProperty("ro.product.manufacturer").uppercase(), "HONOR")
                honorCache = result
            }
            // The !! cannot throw, because the branch above always assigns honorCache.
            return honorCache!!
        }

        /**
         * 判断是否在胶囊窗内（平行视界也算胶囊窗内）
         */
        fun isInMagicWindow(context: Context?): Boolean {
            if (context == null) {
                return false
            }
            val activity = context.findActivity()
            // A missing activity counts as not in multi-window.
            val inMultiWindowMode = activity?.isInMultiWindowMode == true
            //平板在分屏里，判定为magic窗口
            if (inMultiWindowMode && isTablet()) {
                return true
            }
            //手机在分屏里，判定为非magic窗口
            if (inMultiWindowMode) {
                return false
            }
            var isInMagicWindow = false
            //平板或折叠全屏时，配置中不含magic窗口标识则判定为magic窗口
            if (isTablet() || isFoldedFullScreen(context)) {
                val activityConfig = context.resources.configuration.toString()
                isInMagicWindow = !activityConfig.contains("hw-magic-windows") &&
                        !activityConfig.contains("hwMultiwindow-magic")
            }
            return isInMagicWindow
        }

        /**
         * 是否是Honor平板
         */
        fun isTablet(): Boolean {
            // Non-Honor devices are never tablets here, whatever their size.
            var isPad = false
            //荣耀平板特有属性值
            if (isHonorDevice()) {
                //是否平板
                isPad = "tablet" == getSystemProperty("ro.build.characteristics")
            }
            return isPad
        }

        /** 平板 */
        @JvmStatic
        fun isPad(): Boolean = isTablet()

        /** 是否支持新版本账号sdk: a Honor device. */
        @JvmStatic
        fun isSupported(): Boolean = isHonorDevice()

        /** 折叠屏展开（平铺）态 */
        @JvmStatic
        fun isFoldFlat(context: Context?): Boolean = isFoldedFullScreen(context)

        /** 大屏：平板或折叠屏展开态 */
        @JvmStatic
        fun isLargeScreen(context: Context?): Boolean = isTablet() || isFoldedFullScreen(context)

        /** Large screens size dialogs from the column grid. */
        @JvmStatic
        fun isFlexCut(context: Context?): Boolean = isLargeScreen(context)
    }
}

/** The activity this context belongs to, unwrapping ContextWrappers; null when there is none. */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext?.findActivity()
    else -> null
}
