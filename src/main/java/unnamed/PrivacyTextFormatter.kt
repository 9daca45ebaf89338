/*
 * Builds a privacy notice string from a PrivacyBean. The host value is a string resource id, which
 * is formatted with the bean's argNo, country and language code.
 */
package unnamed

import com.hihonor.library.base.helper.PrivacyBean
import java.util.MissingFormatArgumentException

/**
 * 隐私文字格式化
 */
class PrivacyTextFormatter(val privacyBean: PrivacyBean<Int>) {
    /**
     * 格式化文本
     */
    fun formatText(): String {
        // A host of -1 means there is no text, and an empty string is returned.
        if ((privacyBean.host as Number).toInt() == -1) {
            return ""
        }

        val privacyId: Int = (privacyBean.host as Number).toInt()
        val privacyArgs: Array<Any?> = arrayOf(
            privacyBean.argNo,
            privacyBean.country,
            privacyBean.langCode
        )
        return if (privacyArgs.isEmpty()) {
            ResourceFormatter.format(arrayOf<Any>(), "formatArgs", privacyId, "getString(...)")
        } else {
            try {
                // A resource with more placeholders than the three arguments throws
                // MissingFormatArgumentException, which is logged and gives an empty string. Extra
                // arguments are ignored by the formatting.
                AppContextHolder.getContext().getString(privacyId, *privacyArgs)
            } catch (e: MissingFormatArgumentException) {
                AppLogger.logDebugMessage(e.message)
                return ""
            }

        }
    }
}
