/*
 * Keeps process-wide caches of agreement objects and their bookkeeping, and builds paths to
 * privacy summaries keyed by language-region tag. Lookups go through
 * PrivacyHelper.getPrivacyAgreement, which returns an EmptyResultProvider for a missing key, so
 * callers never get null. privacyUrls holds no value until initPrivacyUrls or reinitPrivacyUrls
 * runs. The text helper picks a string resource from the current environment name.
 */
package unnamed

import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import com.dorbebex.research.R
import java.util.concurrent.ConcurrentHashMap

object AgreementCache {
    // 使用具体的 ConcurrentHashMap 类型
    val privacyAgreements: ConcurrentHashMap<String, PrivacyPlatform> = ConcurrentHashMap()
    /**
     * ConcurrentHashMap throws on null keys and values, so the nullable value types only show up
     * as null when a key is absent.
     */
    val lastUpdateTimes: ConcurrentHashMap<String, Long?> = ConcurrentHashMap()
    val retryCounts: ConcurrentHashMap<String, Int?> = ConcurrentHashMap()
    val idToName: ConcurrentHashMap<Int, String> = ConcurrentHashMap()
    /**
     * Because this is lateinit, reading it before either init function has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var privacyUrls: ArrayMap<String, String>

    /** The agreement registered under [key] (PRIVACY_AGR, USER_AGR, ...). */
    fun getAgreement(key: String): PrivacyPlatform = PrivacyHelper.getPrivacyAgreement(key)

    object PrivacyHelper {
        // Maps six tags to the same summary path, each with its code read from CategoryFactory at
        // call time, so a code that changes later is picked up only when one of these functions
        // runs again.
        fun initPrivacyUrls() {
            privacyUrls = arrayMapOf(
                "bo-cn" to "/asm/privacy/v1/summary.html?code=" + CategoryFactory.codeBoCn,
                "en-us" to "/asm/privacy/v1/summary.html?code=" + CategoryFactory.codeEnUs,
                "ug-cn" to "/asm/privacy/v1/summary.html?code=" + CategoryFactory.codeUgCn,
                "zh-cn" to "/asm/privacy/v1/summary.html?code=" + CategoryFactory.codeZhCn,
                "zh-hk" to "/asm/privacy/v1/summary.html?code=" + CategoryFactory.codeZhHk,
                "zh-tw" to "/asm/privacy/v1/summary.html?code=" + CategoryFactory.codeZhTw
            )
        }

        // Builds a map with the same content as initPrivacyUrls and replaces the reference, so
        // code still holding the earlier map keeps its old entries.
        fun reinitPrivacyUrls() {
            privacyUrls = arrayMapOf(
                "bo-cn" to "/asm/privacy/v1/summary.html?code=" + CategoryFactory.codeBoCn,
                "en-us" to "/asm/privacy/v1/summary.html?code=" + CategoryFactory.codeEnUs,
                "ug-cn" to "/asm/privacy/v1/summary.html?code=" + CategoryFactory.codeUgCn,
                "zh-cn" to "/asm/privacy/v1/summary.html?code=" + CategoryFactory.codeZhCn,
                "zh-hk" to "/asm/privacy/v1/summary.html?code=" + CategoryFactory.codeZhHk,
                "zh-tw" to "/asm/privacy/v1/summary.html?code=" + CategoryFactory.codeZhTw
            )
        }

        fun getPrivacyAgreement(key: String): PrivacyPlatform {
            val privacyAgr = privacyAgreements[key]

            return if (privacyAgr == null) {
                AppLogger.logDebug("PrivacyCore", "privacyAgr is null")
                EmptyResultProvider()
            } else {
                privacyAgr
            }
        }

        /** The server's note on what changed in [agreement] since the version stored for it. */
        suspend fun getPrivacyAgreement(agreement: PrivacyPlatform): String? = agreement.queryUpdateInfo(arrayOf(0))

        fun getPrivacyAgreementText(): String {
            // "dev" and "sit" select the test privacy string, while "prd", "demo" and any other
            // value select the china_demo one; each call formats with no arguments.
            return when (AppContextHolder.getEnvironment()) {
                "dev" -> {
                    ResourceFormatter.format(arrayOf<Any>(), "formatArgs", R.string.test_ams_privacy_v3, "getString(...)")
                }

                "prd" -> {
                    ResourceFormatter.format(arrayOf<Any>(), "formatArgs", R.string.china_demo_ams_privacy_v3, "getString(...)")
                }

                "sit" -> {
                    ResourceFormatter.format(arrayOf<Any>(), "formatArgs", R.string.test_ams_privacy_v3, "getString(...)")
                }

                "demo" -> {
                    ResourceFormatter.format(arrayOf<Any>(), "formatArgs", R.string.china_demo_ams_privacy_v3, "getString(...)")
                }

                else -> {
                    ResourceFormatter.format(arrayOf<Any>(), "formatArgs", R.string.china_demo_ams_privacy_v3, "getString(...)")
                }
            }
        }
    }
}
