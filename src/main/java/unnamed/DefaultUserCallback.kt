package unnamed

import com.dorbebex.health.library.account.HnAccountManager

/** The help SDK's user from the app's account: its id, nickname and access token; null while signed out. */
class DefaultUserCallback : UserCallback {
    override fun getUserInfo(): SupportUserInfo? {
        if (!HnAccountManager.isLogin()) return null
        val account = HnAccountManager.getAccountModel().value ?: return null
        return SupportUserInfo(account.userId, account.nickName, account.accessToken)
    }
}
