package unnamed

import android.app.Application
import com.dorbebex.health.library.account.repository.HnAccountRepository
import com.hihonor.honorid.lite.result.ResultCallback
import com.hihonor.honorid.lite.result.SignOutResult
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.Koin

/** The shared preference store under the name the account code uses. */
typealias SpStore = SpUtils

/** The sign-in app id and scopes. */
typealias HonorIdConfig = McsHelper

/** The account state the full account SDK path keeps beside the account model. */
class AccountStateModel(val repository: HnAccountRepository, val accountModel: MutableStateFlow<AccountModel?>) {
    companion object {
        /** The started global Koin, or null before startKoin. */
        val koin: Koin? get() = org.koin.core.context.GlobalContext.getOrNull()
    }
}

/** Created when the full account SDK signs an account in. */
class SdkHelper2

object ApplicationHolder {
    val instance = this

    fun getApplication(): Application? = AppContextHolder.getContext().applicationContext as? Application
}

/** The device id the lite sign-in pages identify this install by; kept once made. */
object DeviceIdStore {
    val lock = Any()

    @Volatile
    var deviceId: String? = null
        set(value) {
            field = value
            SpUtils.getDefault().putString(KEY, value)
        }

    fun readDeviceId(application: Application): String? = SpUtils.getDefault().getString(KEY, null)

    private const val KEY = "key_lite_device_id"
}

/** The account centre's result: a sign-out there reaches the account as ACTION_REMOVE_ACCOUNT. */
class OpenAccountManagerCallback : ResultCallback<SignOutResult> {
    override fun callback(result: SignOutResult?) {
        AppLogger.logInfo("LiteHealthAccount", "openAccountManager result=${result?.statusCode}")
    }
}

class SignOutCallback : ResultCallback<SignOutResult> {
    override fun callback(result: SignOutResult?) {
        AppLogger.logInfo("LiteHealthAccount", "signOut result=${result?.statusCode}")
    }
}
