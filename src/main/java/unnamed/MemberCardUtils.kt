package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.widget.TextView

/** The member card's device helpers. */
object MemberCardUtils {
    /** The device serial number, or Build.UNKNOWN where the app may not read it. */
    @JvmStatic
    fun serialNumber(): String = runCatching { Build.getSerial() }.getOrDefault(Build.UNKNOWN)

    @JvmStatic
    fun dpToPx(dp: Float): Int = DisplayUtils.dpToPx(dp)

    /** True when there is an active network and it is available. */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return manager.activeNetworkInfo?.isAvailable == true
    }

    /** Sets the text colour the server gives ("#RRGGBB"); an empty or malformed one leaves it. */
    @JvmStatic
    fun setFontColor(textView: TextView, color: String?) {
        if (color.isNullOrBlank()) return
        runCatching { Color.parseColor(color.trim()) }.onSuccess { textView.setTextColor(it) }
    }

    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    /** The grade level as a number; one that is not a number counts as -10, no level. */
    @JvmStatic
    fun toInt(value: String?): Int = value?.trim()?.toIntOrNull() ?: -10

    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES

    /** Told the window's width class once its insets are known (DisplayUtils.cachedWidth). */
    fun interface Callback {
        fun onResult(result: Int)
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    /** The device can't place phone calls. */
    @JvmStatic
    fun canNotServe(context: Context): Boolean =
        !context.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY)
}
