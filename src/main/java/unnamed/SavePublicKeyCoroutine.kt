package unnamed

/**
 * Keeps the server's public key, so later starts agree the request secret without fetching it.
 */
@Suppress("FunctionName")
fun SavePublicKeyCoroutine(publicKey: String) {
    SpUtils.getInstance().putString("key_net_public_key", publicKey)
}
