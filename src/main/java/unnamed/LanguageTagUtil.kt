package unnamed

import java.util.Locale

/** The member card's language header value. */
object LanguageTagUtil {
    /** The default locale as a lower-case BCP 47 tag, e.g. "zh-cn". */
    @JvmStatic
    fun getLanguageTag(): String = Locale.getDefault().toLanguageTag().lowercase(Locale.ROOT)
}
