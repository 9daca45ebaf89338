/*
 * Keeps a character table that is turned on demand into a cached string by shifting each character
 * one code point down, and wraps resource string lookup.
 */
package unnamed

import android.icu.text.DecimalFormatSymbols
import java.util.Locale

object StringTable {
    @JvmField
    val chars = charArrayOf('i', 'v', 'b', 'x', 'f', 'j')

    @JvmField
    var cached: String? = null

    /**
     * Touches locale number formatting once when the object is first initialized.
     */
    init {
        // 预先加载本地化数字格式
        DecimalFormatSymbols.getInstance().decimalSeparator
        String.format(Locale.getDefault(), "%d", 0)
    }

    object Lookup {
        @JvmStatic
        fun decoded(): String {
            // The table is decoded only on the first call. Because cached is a public var,
            // assigning it changes what later calls return.
            if (cached == null) {
                val decoded = chars.map { (it - 1) }.toCharArray()
                cached = String(decoded)
            }
            return cached!!
        }
    }

    fun getResourceString(resId: Int): String =
            CommonUtils.getStringRes(resId, "getString(...)")

    fun getString(resId: Int): String = getResourceString(resId)

}
