/*
 * Saves the given push token, encrypted, under the key PUSH_TOKEN_MI when invoked.
 */
package unnamed

class PushTokenAction(private val token: String) {
    suspend operator fun invoke() {
        CustomMmkvUtils.saveEncryptedValue("PUSH_TOKEN_MI", token)
    }
}
