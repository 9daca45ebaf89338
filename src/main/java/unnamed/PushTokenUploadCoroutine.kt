/*
 * Saves the push token through Mmkvutils.saveEncryptedValue under the PUSH_TOKEN_HONOR key.
 */
package unnamed

suspend fun uploadPushToken(token: String) {
    val cryptoUtils = Mmkvutils
    //保存推送token
    cryptoUtils.saveEncryptedValue("PUSH_TOKEN_HONOR", token)
}
