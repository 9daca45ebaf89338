package unnamed

/**
 * One agreement (privacy statement, user agreement, ...) as the app shows and signs it: its number
 * on the agreement server, the platform that serves its text ("ams" or "minisite") and the version
 * stored for it.
 */
interface PrivacyPlatform {
    fun getArgNo(): Int

    /** The address of the agreement's page. */
    fun getAgreementContent(): String

    /** Opens the agreement's page. */
    fun updateAgreement()

    fun getPrivacyPlatformCore(host: Boolean): PrivacyCore

    /** The server's note on what changed since the stored version; "" when there is none. */
    suspend fun queryUpdateInfo(branchIds: Array<Int>): String

    fun reset() {}

    /** The key under which the signed version of this agreement is kept. */
    fun getVersionKey(): String = ""

    fun getCacheKey(): String = getVersionKey()

    fun getPlatformType(): String = "ams"

    /** The agreement server's address for this environment. */
    fun createHost(): Lazy<Any> = lazy { AgreementCache.PrivacyHelper.getPrivacyAgreementText() }
}

/** The core of a platform type the app doesn't know: no address, nothing to open. */
class NullPrivacyCore : PrivacyCore {
    override fun getKey(): String = ""

    override fun getValue(): Any? = null

    override fun clear() {}
}

/** The privacy statement (agreement 1539). */
class PrivacyAgreementConfig : PrivacyAgreementBase() {
    override fun getVersionKey() = "AMS_PRIVACY_AGR_VERSION"
    override fun getArgNo() = 1539
}

/** The user agreement (agreement 1540). */
class UserAgreementConfig : PrivacyAgreementBase() {
    override fun getVersionKey() = "AMS_USER_AGR_VERSION"
    override fun getArgNo() = 1540
}

/** The third-party sharing list (agreement 1544). */
class ThirdPartyShareAgreementConfig : PrivacyAgreementBase() {
    override fun getVersionKey() = "AMS_THIRD_PARTY_SHARE_AGR_VERSION"
    override fun getArgNo() = 1544
}

/** The personal information collected (agreement 1111, served as branch 1 of 1544). */
class PersonalInfoAgreementConfig : PrivacyAgreementBase() {
    override fun getVersionKey() = "AMS_PERSONAL_INFO_AGR_VERSION"
    override fun getArgNo() = 1111
}

/** The codes of the privacy summary page for each language. */
object CategoryFactory {
    const val codeBoCn = "bo-cn"
    const val codeEnUs = "en-us"
    const val codeUgCn = "ug-cn"
    const val codeZhCn = "zh-cn"
    const val codeZhHk = "zh-hk"
    const val codeZhTw = "zh-tw"
}
