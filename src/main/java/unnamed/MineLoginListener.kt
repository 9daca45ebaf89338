/*
 * Acts only on a successful login. It sends an auth event with the current user ID and access
 * token, reports a member analytics event when overseas, and then unregisters itself; the other
 * callbacks do nothing.
 */
package unnamed

import com.hihonor.membercard.McSingle
import com.dorbebex.health.library.account.HnAccountManager

// Refreshes the member card once login succeeds, then stops listening
class MineLoginListener : LoginListener {
    override fun onLoginSuccess() {
        AppLogger.logInfo("MineModuleService", "onLoginSuccess, refresh McSingle")
        val currentManager = HnAccountManager
        // A missing user ID or access token is passed on as an empty string.
        val userId = currentManager.getAccountModelUserId() ?: ""
        val accountModel = currentManager.accountModel.value
        DeviceTextUtils.sendInnovationAuthEvent(McSingle, userId, accountModel?.accessToken ?: "")
        // A null flag counts as not overseas.
        if (AnalyticsBridge.isOverseas == true) {
            val builder = HiAnalyticsEvent.EventBuilder("").apply {
                uidEnabled = true
                put("tag", "Member")
                put("body", "MineModuleService LoginListener refresh McSingle")
            }
            HiAnalyticsEvent.report(builder.build(), false, 3)
        }
        currentManager.unregisterLoginListener(this)
    }

    override fun onLogout() {
    }

    override fun onAccessTokenUpdate(accessToken: String, refreshToken: String) {
    }

    override fun onLoginFailed(code: Int, msg: String) {
    }

    override fun onLoginCancel() {
    }
}
