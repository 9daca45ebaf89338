/*
 * Derives an ECDH shared key from a peer's Base64 X.509 public key. setPublicKey makes a fresh key
 * pair on the peer's curve, keeps it Base64-encoded, then runs Bouncy Castle key agreement to fill
 * secretKey. The companion registers the BC provider on class initialisation, before any instance
 * can run an agreement.
 */
package unnamed

import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.Security
import java.security.interfaces.ECPublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

import javax.crypto.KeyAgreement
import javax.crypto.SecretKey

import org.bouncycastle.jce.provider.BouncyCastleProvider

class SecretInfo {

    /**
     * Written last in setPublicKey, so a thread that reads true also sees the keys set before it.
     * It stays unchanged if any step throws.
     */
    @Volatile
    var initialized: Boolean = false

    var publicKey: String? = null
        private set

    var privateKey: String? = null

    var encodedKey: String? = null

    var secretKey: SecretKey? = null

    var keyPair: unnamed.AppSecretKeys? = null
        private set

    var createdTime: Long = 0L

    fun setPublicKey(publicKey: String) {
        this.publicKey = publicKey
        AppLogger.logInfo("SecretInfo", "set publicKey, publicKey is empty=${publicKey.isEmpty()}")
        keyPair = this.publicKey?.let {
            // 获取 ECDH 密钥工厂
           val keyFactory = KeyFactory.getInstance("ECDH")
            // 解码 Base64 公钥
            val decodedPublicKey = Base64.getDecoder().decode(it)
            val pubKeySpec = X509EncodedKeySpec(decodedPublicKey)
            // 生成对端公钥对象
            val serverPublicKey = keyFactory.generatePublic(pubKeySpec)

            // The peer key must be an EC key or this cast throws ClassCastException. Its curve
            // parameters initialise the client key pair below.
            val serverECPublicKey = serverPublicKey as ECPublicKey
            val params = serverECPublicKey.params

            // 以相同曲线参数生成临时 ECDH 密钥对
            val clientKeyGen = KeyPairGenerator.getInstance("ECDH")
            clientKeyGen.initialize(params)
            val clientKeyPair = clientKeyGen.generateKeyPair()

            // 导出公钥和私钥
            val clientPublicKey =
                Base64.getEncoder().encodeToString(clientKeyPair.public.encoded)
            val clientPrivateKey =
                Base64.getEncoder().encodeToString(clientKeyPair.private.encoded)
            AppLogger.logInfo("SecretInfo", "toAppSecretKeys")
            unnamed.AppSecretKeys(clientPublicKey, clientPrivateKey)
        }
        secretKey =  this.publicKey?.let {
            keyPair?.privateKey?.let { pvk ->
                val keyFactory = KeyFactory.getInstance("ECDH")
                val remotePublicKey = keyFactory.generatePublic(
                    X509EncodedKeySpec(Base64.getDecoder().decode(it))
                )
                val privateKey = keyFactory.generatePrivate(
                    PKCS8EncodedKeySpec(Base64.getDecoder().decode(pvk))
                )
                // Names the BC provider explicitly, which is why the companion installs it. The
                // agreement pairs the fresh private key with the peer's public key.
                val keyAgreement = KeyAgreement.getInstance("ECDH", "BC")
                keyAgreement.init(privateKey)
                keyAgreement.doPhase(remotePublicKey, true)
                // The shared secret is returned as a SecretKey under the GCM algorithm name.
                val secretKey = keyAgreement.generateSecret("GCM")
                secretKey
            }
        }

        // The parameter is non-null, so this is true whenever the method returns normally. Invalid
        // Base64 throws before this line is reached.
        initialized = this.publicKey != null
    }

    companion object {
        init {
            // Install Bouncy Castle provider if not already installed
            if (Security.getProvider("BC") == null) {
                Security.addProvider(BouncyCastleProvider())
            }
        }
    }
}
