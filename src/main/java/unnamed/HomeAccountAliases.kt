package unnamed

import com.dorbebex.health.library.account.HnAccountManager

/** The signed-in user's id, as the home tab's personal-info action reads it. */
val HnAccountManager.uid: String? get() = accountModel.value?.userId

/** Whether a watch is connected, emitted by the home tab after login for the connect-device prompt. */
typealias HomeDeviceState = CheckDeviceConnectManager

val CheckDeviceConnectManager.hasConnectedDeviceFlow get() = _events
