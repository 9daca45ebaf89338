package unnamed

import java.io.File
import java.security.MessageDigest

object FileHashUtil {
    /** Lower-case hex SHA-256 of the file's bytes, or null when it can't be read. */
    @JvmStatic
    fun sha256(filePath: String): String? = try {
        val digest = MessageDigest.getInstance("SHA-256")
        File(filePath).inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        digest.digest().joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        AppLogger.logException("FileHashUtil", e)
        null
    }

    /** AES/CBC/PKCS5 with a fresh random IV, which leads the result; empty on failure. */
    @JvmStatic
    fun encryptCbc(data: ByteArray, key: ByteArray): ByteArray = try {
        val iv = ByteArray(16).also { java.security.SecureRandom().nextBytes(it) }
        val cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.spec.SecretKeySpec(key, "AES"), javax.crypto.spec.IvParameterSpec(iv))
        iv + cipher.doFinal(data)
    } catch (e: Exception) {
        AppLogger.logException("FileHashUtil", e)
        ByteArray(0)
    }
}
