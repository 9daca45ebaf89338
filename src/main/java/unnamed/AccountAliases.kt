package unnamed

import android.content.Intent
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.internal.AbstractAccount
import com.hihonor.cloudservice.common.internal.CloudAccount
import com.hihonor.cloudservice.common.internal.LoginHandler

/** The account HnAccountManager holds. */
typealias Account = AbstractAccount

typealias LoginSuccessResult = LoginSuccess

typealias LoginErrorResult = LoginFailed

/** Hears the account's server country change. */
interface AccountServerCountryListener {
    fun onServerCountryChanged(newServerCountry: String)
}

/** A sign-in handler that ignores sign-outs. */
abstract class LoginHandlerBase : LoginHandler {
    override fun onLogout(accounts: Array<out CloudAccount>?, index: Int) {
    }
}

object AccountUtils {
    fun getUserId(manager: HnAccountManager): String? = manager.accountModel.value?.userId

    fun getAccountModelUserId(model: AccountModel?): String? = model?.userId

    fun getAccountModelUserId(manager: HnAccountManager): String? = getUserId(manager)

    fun setPackageSafely(intent: Intent, packageName: String) {
        intent.setPackage(packageName)
    }
}

/** The lite account's repository and account flow, under the name HonorAccountViewModel gives them. */
typealias FileUtils = AccountStateModel
