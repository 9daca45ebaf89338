/*
 * Builds the URL of an agreement HTML page from a PrivacyBean, choosing the format by its argNo.
 * Most numbers go through buildUrl, which joins host, file path and query parameters. For 1004, a
 * cached language-specific path is appended to the host instead. appendHost falls back to cached
 * agreement text when the bean has no usable host.
 */
package unnamed

import com.hihonor.library.base.helper.PrivacyBean

class PrivacyUrlBuilder(val privacyBean: PrivacyBean<String>) {

    fun buildAgreementUrl(): String {
        val sg: StringBuilder = StringBuilder()
        val m = privacyBean.argNo

        when (m) {
            // For 1111, buildUrl writes agrNo 1544 and passes branchId 1 instead of the bean's
            // branch.
            1111 -> {
                return buildUrl(1, privacyBean.country)
            }
            1004 -> {
                appendHost(sg) // 追加域名
                val langCode = AgreementConfig.currentLangCode().trim().lowercase()

                // Keys are compared with the trimmed, lower-cased current code, so " EN-US"
                // matches the key "en-us".
                for (key in AgreementCache.privacyUrls.entries) {
                    if (key.key == langCode) {
                        val lastLangCode: String? = key.value
                        sg.append(lastLangCode)
                        return sg.toString()
                    }
                }

                // no entry for the current language: fall back to English
                sg.append(AgreementCache.privacyUrls["en-us"])
            }
            // Yields the same URL as the else branch.
            1544 -> {
                val sb = StringBuilder()
                sb.append(buildUrl(privacyBean.branchId, privacyBean.country))
                return sb.toString()
            }
            else -> {
                return buildUrl(privacyBean.branchId, privacyBean.country)
            }
        }

        return sg.toString()
    }

    fun buildUrl(type: Int, countryCode: String): String {
        val sb = StringBuilder()
        // Example: argNo 1111, type 1, country "CN" gives the host, then
        // "/asm/agrFile/getHtmlFile?agrNo=1544&country=CN&branchId=1&clientType=apk&langCode=",
        // then the bean's langCode.
        if (privacyBean.argNo == 1111) {
            appendHost(sb)
            sb.append("/asm/agrFile/getHtmlFile?")
            sb.append("agrNo=" + 1544)
            sb.append("&")
            sb.append("country=" + countryCode)
            sb.append("&")
            sb.append("branchId=" + type)
        } else {
            appendHost(sb)
            sb.append("/asm/agrFile/getHtmlFile?")
            sb.append("agrNo=" + privacyBean.argNo)
            sb.append("&")
            sb.append("country=" + countryCode)
            sb.append("&")
            sb.append("branchId=" + type)
        }
        sb.append("&")
        sb.append("clientType=" + "apk")
        sb.append("&")
        sb.append("langCode=" + privacyBean.langCode)
        // In dark mode themeName=dark is added as the last parameter.
        if (DisplayUtils2.isDarkMode(AppContext.getContext())) {
            sb.append("&")
            sb.append("themeName=" + "dark")
        }
        return sb.toString()
    }

    fun appendHost(sg: StringBuilder) {
        // The literal text "null" is treated like an empty host.
        if (privacyBean.host == "null" || privacyBean.host.isEmpty()) {
            AppLogger.error(TAG, "getHost fail, reObtain")
            sg.append(AgreementCache.PrivacyHelper.getPrivacyAgreementText())
        } else {
            sg.append(privacyBean.host)
        }
    }

    companion object {
        private const val TAG = "PrivacyCore"
    }
}
