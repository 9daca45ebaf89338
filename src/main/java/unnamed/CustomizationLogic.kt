/*
 * Decides whether a logged-in user still has to be sent to the customization page, and opens it
 * from the main screen. checkCustomization records the user id, clearing customPageOpened when the
 * user changes, then launches customizationCheckCoroutine. That coroutine stops for users whose
 * cached flag or stored profile shows them as customized. Otherwise it sets needsCustomization,
 * and when the app is in the foreground on MainActivity it marks the page opened, clears the flag
 * and navigates. The shared fields live across calls, so one user is not sent to the page again
 * while customPageOpened stays true.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.repository.HnAccountRepository
import kotlinx.coroutines.launch

object CustomizationLogic {
    /**
     * Left true when a page is due but could not be opened yet; reset at the start of each check
     * and when navigation happens.
     */
    @JvmField
    var needsCustomization: Boolean = false

    @JvmField
    var customPageOpened: Boolean = false

    /**
     * Holds the last checked user id, so a different user gets customPageOpened reset and a fresh
     * chance at the page.
     */
    @JvmField
    var lastUserId: String = ""

    /**
     * 检查定制信息
     */
    @JvmStatic
    fun checkCustomization() {
        val accountVo = HnAccountManager
        if (accountVo.isLogin()) {
            val userId = AccountUtils.getAccountModelUserId(accountVo)
            if (userId != null) {
                if (userId != lastUserId) {
                    customPageOpened = false
                }
                lastUserId = userId
                val scope = logAndCreateScope(TAG, "init isNeedToCustom $needsCustomization")
                scope.launch {
                    customizationCheckCoroutine(userId)
                }
            }
        } else {
            AppLogger.info(TAG, "not login")
        }
    }
}

suspend fun customizationCheckCoroutine(userId: String) {
    // The key is the user id plus a suffix, so each account keeps its own customized flag.
    val isCustomized = SpUtils.cache.getBoolean(
        userId + "_IS_CUSTOMIZED",
        false
    )
    AppLogger.info(TAG, "init isCustomized $isCustomized")
    CustomizationLogic.needsCustomization = false
    if (isCustomized) {
        return
    } else {
        val repository = HnAccountRepository()
        val account = repository.queryAccountInfoEntity(userId)
        // A missing account record falls through to the page logic as if the user were not
        // customized.
        if (account != null) {
            val showRuleValue = account.showRule
            // the account already carries profile data, so no customization page is needed
            val showRule = if (showRuleValue.isNullOrEmpty() || ("0" != showRuleValue && "1" != showRuleValue)) {
                val showRuleXingtai = account.showRuleXingtai
                val heightValue = account.height
                val weightValue = account.weight
                // Example: showRule "2", empty showRuleXingtai, height 0 and weight 0.0 give
                // false, so the page logic runs; a nonzero height alone gives true and the check
                // stops.
                !(showRuleXingtai.isNullOrEmpty() && heightValue == 0 && weightValue == 0.0f)
            } else {
                true
            }
            if (showRule) {
                return
            }
        }
        if (!CustomizationLogic.customPageOpened) {
            CustomizationLogic.needsCustomization = true
            // In the background nothing is opened and needsCustomization stays true.
            if (!com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                return
            }
            val activityName = ActivityHolder.currentActivity()
                ?.let { it as? AppCompatActivity }
                ?.javaClass
                ?.simpleName ?: ""
            AppLogger.info(TAG, "getCurrentActivityName $activityName")
            // Only an AppCompatActivity whose simple class name is MainActivity triggers
            // navigation; any other screen leaves needsCustomization true.
            if (activityName == "MainActivity" ) {
                CustomizationLogic.customPageOpened = true
                AppLogger.info(TAG, "jumpToCustomPage")
                CustomizationLogic.needsCustomization = false
                RouterProvider.getInstance().build("/mine/activity_customization").navigation(null, null)
            }
        }
    }
}

private const val TAG: String = "UserCustomLogic"
