/*
 * Builds the privacy bean for agreement number 1004 under its own version key. The language code
 * is picked from the cached privacy URL keys.
 */
package unnamed

import com.hihonor.library.base.helper.PrivacyBean
import java.util.Locale

class PrivacyExcerptaAgreementConfig : PrivacyAgreementBase() {
    override fun reset() {}
    override fun getVersionKey() = "AMS_PRIVACY_AGR_EXCERPTA_VERSION"
    override fun getArgNo() = 1004

    override fun createPrivacyBean(): PrivacyBean<Any> = PrivacyBean<Any>().apply {
        argNo = 1004
        branchId = 0
        country = AgreementConfig.localeProvider.country
        // Every matching key overwrites langCode, so with no match it keeps its default. For
        // example, language " EN " matches key "en".
        for ((key) in AgreementCache.privacyUrls) {
            if (key == AgreementConfig.localeProvider.language.trim().lowercase(Locale.ROOT)) {
                langCode = key
            }
        }
        version = 20240630L
    }

}
