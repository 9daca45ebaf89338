package unnamed

import com.dorbebex.health.library.account.HnAccountManager

/** The signed-in user's id, as the home tab's personal-info action reads it. */
val HnAccountManager.uid: String? get() = accountModel.value?.userId

/** Whether a watch is connected, emitted by the home tab after login for the connect-device prompt. */
typealias HomeDeviceState = CheckDeviceConnectManager

val CheckDeviceConnectManager.hasConnectedDeviceFlow get() = _events

// The account manager's user id and model under the names the home and watch callers use.
fun HnAccountManager.getAccountModel() = accountModel

val HnAccountManager.accountModelUserId: String?
    @JvmName("accountModelUserIdValue") get() = accountModel.value?.userId

fun HnAccountManager.currentUserId(): String? = accountModel.value?.userId

val HnAccountManager.isLogin: Boolean get() = isLogin()

/** The stored account's birth date (yyyyMMdd), read by the adult check as age and birthday. */
val AccountEntity.age: String? get() = birthDate

val AccountEntity.birthday: String? get() = birthDate
