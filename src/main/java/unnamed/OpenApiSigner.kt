package unnamed

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64

/**
 * Signs the points-balance request: the account password followed by the request time, with the
 * RSA private key (base64 PKCS#8) from the remote config, SHA256withRSA, as base64.
 */
object OpenApiSigner {
    fun sign(password: String, time: String, privateKey: String): String? {
        val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey)))
        return Signature.getInstance("SHA256withRSA").run {
            initSign(key)
            update((password + time).toByteArray(Charsets.UTF_8))
            Base64.getEncoder().encodeToString(sign())
        }
    }
}
