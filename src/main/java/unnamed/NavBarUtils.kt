/*
 * Decides whether a navigation bar or gesture mode is on by reading a settings key chosen by
 * manufacturer, and falls back to comparing display metrics when that key is absent. It measures
 * the bar height from the decor view's private inset field, or else from the system dimension
 * resource.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * 主要是查看是否有 NavgaionBar
 *
 */
internal object NavBarUtils {
    private const val NAV_BAR_MIN = "navigationbar_is_min"            // 系统本来的
    private const val FSG_NAV_BAR = "force_fsg_nav_bar"               // 手势
    private const val NAVIGATION_GESTURE_ON = "navigation_gesture_on" // 手势(OPPO或vivo手机)
    private const val LAST_BOTTOM_INSET = "mLastBottomInset"

    /**
     * 是否打开底栏模式
     *
     * @param context context
     * @return 打开底栏模式
     */
    @JvmStatic
    fun hasNavigationBar(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // The manufacturer match is case-sensitive except for the name from
        // StringTable.Lookup.decoded(), which is compared ignoring case. Unmatched makers share
        // NAV_BAR_MIN with HONOR.
        val navigationBarParam =
            if (TextUtils.equals(Build.MANUFACTURER, "HONOR") || (Build.MANUFACTURER != null &&
                    Build.MANUFACTURER.equals(StringTable.Lookup.decoded(), ignoreCase = true))
            ) {
                NAV_BAR_MIN
            } else if (TextUtils.equals(Build.MANUFACTURER, "Xiaomi")) {
                FSG_NAV_BAR
            } else if (TextUtils.equals(
                    Build.MANUFACTURER, "OPPO"
                ) || TextUtils.equals(Build.MANUFACTURER, "vivo")
            ) {
                NAVIGATION_GESTURE_ON
            } else {
                NAV_BAR_MIN
            }

        // Int.MIN_VALUE marks a key missing from Settings.Global, and then Settings.Secure is
        // checked with the same key.
        var gestureOrBottomBar = Settings.Global.getInt(
            context.contentResolver, navigationBarParam, Int.MIN_VALUE)
        if (gestureOrBottomBar == Int.MIN_VALUE) {
            gestureOrBottomBar = Settings.Secure.getInt(
                context.contentResolver, navigationBarParam, Int.MIN_VALUE)
        }

        // With neither store holding the key, the result is false when the real display height
        // differs from the app-visible height, and true when they are equal.
        if (gestureOrBottomBar == Int.MIN_VALUE) {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            if (wm == null) {
                return false
            }
            val display = wm.defaultDisplay
            val realDisplayMetrics = DisplayMetrics()
            val displayMetrics = DisplayMetrics()
            display.getRealMetrics(realDisplayMetrics)                  // 1.获取实际高度
            display.getMetrics(displayMetrics)
            val realSize = Point()                                 // 2.获取当前大小，若小于真实高度
            val size = Point()
            display.getCurrentSizeRange(realSize, size)
            if (realDisplayMetrics.heightPixels != displayMetrics.heightPixels) {
                return false
            }
        } else if (gestureOrBottomBar == 0) {
            return false
        }
        return true
    }

    /**
     * 获取底栏或者手势导航栏高度
     *
     * @param context context
     * @return 栏高度
     */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        var lastBottomInset = 0
        // 获取底栏或者手势导航栏高度
        if (context is Activity) {
            val decorView = context.window.decorView
            try {
                // Reflection reads a private field of the decor view. Any failure, such as a
                // missing field or a denied access, is logged and leaves the inset at 0.
                val lastBottomInsetField = decorView.javaClass.getDeclaredField(LAST_BOTTOM_INSET)
                lastBottomInsetField.isAccessible = true
                lastBottomInset = lastBottomInsetField.getInt(decorView)
            } catch (e: Exception) {
                AppLogger.logError("ScreenUtils", "get lastBottomInset error")
                lastBottomInset = 0
            }

            // Only a positive inset is returned. A zero inset, or a context that is not an
            // Activity, falls back to the system "navigation_bar_height" dimension, or 0 if that
            // resource id is not found.
            if (lastBottomInset > 0) {
                return lastBottomInset
            }
        }

        val rs = context.resources
        val id = rs.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id != 0) rs.getDimensionPixelSize(id) else 0
    }
}
