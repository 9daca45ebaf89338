package unnamed

// InitManager's names for the push channel wrapper and the per-maker clients; the clients' own
// subscribe callbacks name the callback TokenCallback.
typealias PushHelper = DelegatingHelper
typealias HonorPushClient = HonorPushProvider
typealias VivoPushClient = VivoPushHelper
typealias OppoPushClient = OppoPushHelper
typealias XiaomiPushClient = MiPushHelper
typealias DefaultPushClient = HuaweiPushHelper
typealias TokenCallback = PushExecuteCallback
