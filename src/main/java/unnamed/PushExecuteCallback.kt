package unnamed

/** What a push client's subscribe reports once the token is saved: device brand, OS version and alias. */
fun interface PushExecuteCallback {
    operator fun invoke(deviceBrand: String, osVersion: String, tokenAlias: String)
}
