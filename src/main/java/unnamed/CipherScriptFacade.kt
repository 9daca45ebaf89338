package unnamed

import android.content.Context
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the values of an encrypted store with AES-GCM under a key of its own, made once per
 * store name and kept in the app's private preferences. A ciphertext is base64(IV | data); one
 * that doesn't decrypt gives "".
 */
object CipherScriptFacade {
    private const val KEYS = "cipher_script_keys"

    @JvmStatic
    fun encrypt(alias: String, plainText: String): String {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(alias), GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(plainText.toByteArray()), Base64.NO_WRAP)
    }

    @JvmStatic
    fun decrypt(alias: String, cipherText: String): String = try {
        val bytes = Base64.decode(cipherText, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key(alias), GCMParameterSpec(128, bytes, 0, 12))
        String(cipher.doFinal(bytes, 12, bytes.size - 12))
    } catch (e: Exception) {
        AppLogger.logError("CipherScriptFacade", "decrypt failed: ${e.javaClass.simpleName}")
        ""
    }

    @Synchronized
    private fun key(alias: String): SecretKey {
        val prefs = AppContextHolder.getContext().getSharedPreferences(KEYS, Context.MODE_PRIVATE)
        prefs.getString(alias, null)?.let { return SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), "AES") }
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        prefs.edit().putString(alias, Base64.encodeToString(key.encoded, Base64.NO_WRAP)).commit()
        return key
    }
}
