/*
 * Refreshes the account token when a user is logged in; otherwise it opens the login page. Either
 * way it logs which path it took.
 */
package unnamed

import com.dorbebex.health.library.account.HnAccountManager

suspend fun refreshAccount(){
    if (HnAccountManager.isLogin()) {
        AppLogger.logInfo("MineModuleService", "SupportSDK:-----------refreshToken--------")
        HnAccountManager.refreshToken()
    } else {
        AppLogger.logInfo("MineModuleService", "SupportSDK:-----------startLoginPage--------")
        HnAccountManager.startLoginPage()
    }
}
