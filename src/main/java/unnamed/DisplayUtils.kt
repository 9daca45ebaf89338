/*
 * Static display helpers for views: unit conversion, text styling, screen measurement and device
 * classification. The screen checks build on each other. getScreenWidth takes the window width in
 * a magic window and the real display width otherwise. isSquareScreen compares that width with the
 * real display height, and isTablet combines a cached system property with the square check while
 * excluding magic windows. deviceType and symbols are shared state filled on first use.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.dorbebex.research.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object DisplayUtils {
    /** The window's width class once the insets pass measured it (0: not yet, 3: wide enough for side padding). */
    @JvmField
    var cachedWidth = 0

    /** ro.build.characteristics, read once ("tablet" on tablets). */
    @JvmField
    var buildCharacteristics: String? = null

    private const val TABLET = "tablet"

    private const val MAGIC_WINDOW = "hw-magic-windows"

    private const val MULTI_WINDOW = "hwMultiwindow-magic"

    /**
     * Cache for isTablet; a null property read is tried again on the next call.
     */
    var deviceType: String? = null

    var currentScreenWidth = 0

    var symbols: DecimalFormat? = null

    /**
     * @Desc 藏语行间距问题
     */
    fun setTextLineSpacing(textView: TextView) {
        val language = "bo" == LanguageUtil.getLanguage()
        // Spacing changes only on the matching brand with SDK 34 or later and OS API level 38 or
        // later; elsewhere the view keeps its spacing.
        if (SystemPropertyReader.getProperty("ro.product.brand") == "HONOR" && Build.VERSION.SDK_INT >= 34 && SystemPropertyReader.getOsApiLevel() >= 38) {
            textView.setFallbackLineSpacing(!language)
            // For "bo" the extra gap is 2 dp in whole pixels, with a 1.3 multiplier: density 3.0
            // gives 6.5, truncated to 6. Other languages get no extra gap and a 1.0 multiplier.
            textView.setLineSpacing(
                if (language) {
                    (2.0f * textView.context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                } else 0f, if (language) 1.3f else 1.0f
            )
        }
    }

    @JvmStatic
    fun dpToPx(dp: Float): Int = DensityUtils.dpToPx(dp)

    fun isListEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    fun isNetworkAvailable(context: Context): Boolean = MemberCardUtils.isNetworkAvailable(context)

    /** Sets a "#RRGGBB" or "#AARRGGBB" colour; an empty or malformed one leaves the colour as it is. */
    fun setTextColorSafe(textView: TextView, color: String?) = MemberCardUtils.setFontColor(textView, color)

    /** The number in [value], or 0 when it holds none. */
    fun parseIntSafe(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0

    /** [text] with its first [highlight] in bold. */
    fun formatHighlight(text: String, highlight: String): CharSequence {
        val start = text.indexOf(highlight)
        // indexOf finds an empty highlight at 0, so an empty one is treated like a missing one.
        // "abcab" with "ab" bolds only 0 to 2.
        if (start < 0 || highlight.isEmpty()) return text
        return SpannableString(text).apply {
            setSpan(StyleSpan(Typeface.BOLD), start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 获取屏幕宽度
     */
    fun getScreenWidth(context: Context): Int {
        // Here the app's own metrics give the window width; outside a magic window the real
        // metrics below give the full display width.
        if (isMagicWindow(context)) {
            return context.resources.displayMetrics.widthPixels
        }
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * 判断是否为近似方屏设备
     *
     * @return true 为近似方屏设备
     */
    @JvmStatic
    fun isSquareScreen(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // This width may be a magic-window width, while the height below is always the real
        // display's.
        val width = getScreenWidth(context)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        var result = false
        try {
            val max = Math.max(width, height)
            val min = Math.min(width, height)
            //保留一位小数
            if (symbols == null) {
                val decimalFormatSymbols = DecimalFormatSymbols(Locale.CHINESE)
                // A fixed '.' separator keeps the formatted output parseable by toFloat.
                decimalFormatSymbols.decimalSeparator = '.'
                symbols = DecimalFormat("0.0", decimalFormatSymbols)
            }
            // The ratio is rounded to one decimal before the 1.2 limit. 1920x1600 gives 1.2 and
            // counts as square; 2200x1600 gives 1.375, shown as 1.4, and does not.
            val value = symbols!!.format(max.toFloat() / min).toFloat()
            if (value <= 1.2f) {
                result = true
            }
        } catch (e: NumberFormatException) {
            // A ratio that doesn't format as a plain decimal, such as infinity from a zero side,
            // ends here and the method returns false.
            LogHelper.error(e.message)
        }
        return result
    }

    /**
     * 判断是否为魔法窗口
     *
     * @return true 魔法窗口
     */
    @JvmStatic
    fun isMagicWindow(context: Context): Boolean {
        val configString = context.resources.configuration.toString()
        return configString.contains(MAGIC_WINDOW) || configString.contains(MULTI_WINDOW)
    }

    /**
     * 判断是否为平板设备
     *
     * @return true 为平板设备
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean {
        if (deviceType == null) {
            deviceType = SystemPropertyReader.getProperty("ro.build.characteristics")
        }
        // A magic window always yields false, even when the property says tablet.
        return (TABLET == deviceType
                || isSquareScreen(context)) && !isMagicWindow(context)
    }

    /**
     * 设置规定宽度视图左右padding
     *
     * @param activity 设置的activity
     * @param ids      设置view的ids
     */
    @JvmStatic
    fun setHorizontalPadding(activity: Activity, ids: IntArray) {
        val padding = activity.resources.getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle)
        // Ids with no matching view are skipped; top and bottom padding are kept.
        for (id in ids) {
            val view = activity.findViewById<View>(id)
            if (view != null) {
                view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)
            }
        }
    }
}
