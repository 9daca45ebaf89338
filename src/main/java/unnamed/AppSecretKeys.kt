/*
 * Holds a public and private key pair as two strings.
 */
package unnamed

data class AppSecretKeys(
    val publicKey: String, val privateKey : String
)
