package unnamed

// InitManager's names for the push channel wrapper and the per-maker clients; the clients' own
// subscribe callbacks name the callback TokenCallback.
typealias PushHelper = DelegatingHelper
typealias OppoPushClient = OppoPushHelper
typealias XiaomiPushClient = MiPushHelper
typealias DefaultPushClient = HuaweiPushHelper
typealias TokenCallback = PushExecuteCallback

/** The stores the token saves name: the encrypted MMKV store. */
typealias CustomMmkvUtils = EncryptSpMigrator
typealias Mmkvutils = EncryptSpMigrator
