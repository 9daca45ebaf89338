package unnamed

import android.content.Context
import android.util.DisplayMetrics

/** dp to px, rounded to the nearest pixel. */
object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = dp2px(AppContextHolder.getContext(), dp)

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** The density the device ships with; a larger current density means display zoom is on. */
    object DensityLimit {
        @JvmStatic
        fun getDefaultDensityDpi(): Int = DisplayMetrics.DENSITY_DEVICE_STABLE
    }
}
