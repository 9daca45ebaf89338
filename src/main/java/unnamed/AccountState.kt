package unnamed

import com.hihonor.membercard.McSingle
import com.hihonor.membercard.datasource.cache.McCache
import com.hihonor.membercard.datasource.response.McResponse

/**
 * The member card's account state: the one McCache of the signed-in member, which the member
 * pages name cache, session, sessionData and mcCache, and the flags those pages set.
 */
object AccountState {
    @JvmField
    val cache: McCache = McCache()

    @JvmField
    val session: McCache = cache

    @JvmField
    val sessionData: McCache = cache

    @JvmField
    val mcCache: McCache = cache

    @JvmField
    val instance: AccountState = this

    /** Set by BaseWebActivity before it opens the order and appointment detail route. */
    @JvmField
    var pageOrderFlag = false

    @JvmStatic
    fun isLoggedIn(): Boolean = cache.loggedIn

    /** The account is signed in to the app: the member card can exchange its token for a card token. */
    @JvmStatic
    fun hasSession(): Boolean = cache.accessToken.isNotEmpty()

    @JvmStatic
    fun getCardInfo(): McResponse.CardInfo? = cache.getCardInfo()

    /** The device is the vendor's own: the grade cards show side by side with the next one peeking. */
    @JvmStatic
    fun isHonor(): Boolean = DeviceUtils.isHonor()

    @JvmStatic
    fun isOverspread(): Boolean = isHonor()

    /** The member card shows as grade cards with a sign-in card (card type 1), not as a medal. */
    @JvmStatic
    fun isLoginMode(): Boolean = McSingle.config.cardType == 1

    /** A member page reloads when it comes back (set after a sign-in elsewhere). */
    @JvmField
    var reloadOnResume = false

    /** The app is in the foreground, so pages it opens join its task. */
    @JvmStatic
    fun isInAppTask(): Boolean = android.app.ActivityManager.RunningAppProcessInfo().also {
        android.app.ActivityManager.getMyMemoryState(it)
    }.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
}
