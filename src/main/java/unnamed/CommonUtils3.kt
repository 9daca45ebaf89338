/*
 * Static helpers for parsing compact timestamps, appending exception text to log builders, reading
 * a config flag, and AES-GCM and RSA-OAEP encryption. The AES pair shares one byte layout: a
 * 12-byte IV, then the ciphertext, then the 16-byte tag. Output of encryptAesGcm can therefore be
 * passed to decryptAesGcm with the same key. The RSA helpers return an empty string or array for
 * null input, short keys or cipher errors. Subclasses must supply a string-to-map conversion and
 * an instance factory.
 */
package unnamed

import android.text.TextUtils
import android.util.Base64
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.security.GeneralSecurityException
import java.security.PublicKey
import java.security.SecureRandom
import java.security.interfaces.RSAPublicKey
import java.text.ParseException
import java.text.SimpleDateFormat
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * 通用工具 3
 */
abstract class CommonUtils3 {
    companion object {
        /**
         * 时间戳适配器
         *
         * @param startTimeStr 开始时间字符串
         * @return 转换后的时间戳，失败则返回 -1L
         */
        @JvmStatic
        fun parseTimestamp(startTimeStr: String?): Long {
            // Null and empty input both give -1 without any parse attempt.
            return if (TextUtils.isEmpty(startTimeStr)) {
                -1L
            } else {
                try {
                    // A new formatter is built on each call, and the text is read in the device's
                    // default time zone because none is set. The input must hold 17 digits in this
                    // year-to-millisecond order.
                    val dateFormat = SimpleDateFormat("yyyyMMddHHmmssSSS")
                    val parsedDate = dateFormat.parse(startTimeStr)
                    parsedDate.time  // 返回时间戳
                } catch (e: ParseException) {
                    // Only ParseException is caught here, and a failed parse gives the same -1 as
                    // empty input.
                    SdkLogger.warn("V1Common", "timestampAdapter: convertBisdkTime failed to parse time")
                    -1L  // 解析失败时返回 -1L
                }
            }
        }

        @JvmStatic
        fun formatException(e: Exception, sb: StringBuilder): String {
            return AppLogger.appendExceptionMessage(e, sb)
        }

        @JvmStatic
        fun appendThrowable(e: Throwable, sb: StringBuilder): String {
            // The text is appended to the caller's builder, so the returned string keeps any
            // prefix the builder already held, such as the "safeNotify failException=" labels used
            // by HnNotificationUtil.
            sb.append(AppLogger.describeError(e))
            return sb.toString()
        }

        /**
         * 检查当前配置信息中指定类型是否开启
         * @param configResponse 配置响应对象
         * @return 指定类型是否开启
         */
        @JvmStatic
        fun isTypeTenEnabled(configResponse: ConfigResponse?): Boolean =
            configResponse?.let {
                // A null response gives false; otherwise the type must be exactly 10 and the
                // enabled flag must be set.
                val configInfo = it.configInfo
                (configInfo.type == 10) && configInfo.enabled
            } ?: false

        /**
         * 使用aes GCM解密
         */
        @JvmStatic
        fun decryptAesGcm(key: SecretKey, ciphertext: ByteArray): ByteArray {
            //GCM模式的AES密文长度至少有28个字节，前12个字节是IV，后面是密文
            if (ciphertext.size < 28) {
                // Below 28 bytes there is no room for the 12-byte IV plus the 16-byte tag, so the
                // input is rejected before any cipher work.
                throw IllegalArgumentException("content length to small")
            }
            //进行解密操作
            val spec = GCMParameterSpec(128, ciphertext, 0, 12)
            // The BC provider is requested by name, and getInstance throws if that provider is not
            // registered.
            val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding", "BC")
            cipher.init(Cipher.DECRYPT_MODE, key, spec)
            // Everything after the IV is decrypted. GCM checks the trailing 16-byte tag and throws
            // on a mismatch, so tampered input or a wrong key fails rather than returning bytes.
            return cipher.doFinal(ciphertext, 12, ciphertext.size - 12)
        }

        /**
         * 使用aes GCM加密
         */
        @JvmStatic
        fun encryptAesGcm(key: SecretKey, plaintext: ByteArray): ByteArray {
            val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding", "BC")
            val random = SecureRandom.getInstanceStrong()
            val iv = ByteArray(12)
            // A fresh random IV is drawn on each call, because reusing an IV with the same GCM key
            // breaks its security.
            random.nextBytes(iv)
            val spec = GCMParameterSpec(128, iv)
            cipher.init(Cipher.ENCRYPT_MODE, key, spec)
            //加密认证后的密文 doFinal中包含tag
            val cipherAndTag: ByteArray = cipher.doFinal(plaintext)
            // 创建一个新的数组，长度为12（IV）+ 密文长度 + tag长度
            val combinedData = ByteArray(12 + plaintext.size + 16) //这里固定需要+16  因为解密需要截取 ,tag长度为16
            // 将 IV 和密文（密文+tag）合并
            System.arraycopy(iv, 0, combinedData, 0, 12) // 前12个字节：IV
            // cipherAndTag is the plaintext length plus 16, so it exactly fills the rest of the
            // array. For example, 5 plaintext bytes give 21 bytes copied after the IV, 33 in
            // total.
            System.arraycopy(cipherAndTag, 0, combinedData, 12, cipherAndTag.size) // 12个字节之后：密文+tag
            return combinedData
        }

        /**
         * 使用rsa加密并且转为Base64
         * @return 加密后的字符串
         */
        @JvmStatic
        fun encryptRsaToBase64(data: String?, serverPublicKey: PublicKey?): String {
            // The empty string is the result on every failure path below.
            var encryptedBase64 = ""
            // The key must be an RSAPublicKey, because the cast runs outside the try. Keys with a
            // modulus under 2048 bits are refused.
            if (TextUtils.isEmpty(data) || serverPublicKey == null || (serverPublicKey as RSAPublicKey).modulus.bitLength() < 2048) {
                AppLogger.warn("RSAEncrypt", "content or PublicKey is null , or length is too short")
                return encryptedBase64
            }
            try {
                // 将字符串转换为字节数组
                val dataByteArray = data?.toByteArray(charset("UTF-8"))
                // encryptRsa returns an empty array on its own failures, and Base64 turns that
                // into an empty string.
                val encryptedData = encryptRsa(dataByteArray, serverPublicKey)
                // DEFAULT inserts line breaks, so a 2048-bit result (256 bytes, 344 characters)
                // spans several lines.
                encryptedBase64 = Base64.encodeToString(encryptedData, Base64.DEFAULT)
            } catch (e: UnsupportedEncodingException) {
                AppLogger.warn("RSAEncrypt", "encrypt: UnsupportedEncodingException")
            } catch (e: Exception) {
                // Any other exception is logged and swallowed, which leaves the empty result.
                AppLogger.warn("RSAEncrypt", "exception : " + e.message)
            }
            return encryptedBase64
        }

        /**
         * 使用rsa加密
         */
        @JvmStatic
        fun encryptRsa(data: ByteArray?, serverPublicKey: PublicKey?): ByteArray {
            var ciphertext = byteArrayOf()
            // Only null data is refused, so an empty array still goes to the cipher.
            if (data == null || serverPublicKey == null || (serverPublicKey as RSAPublicKey).modulus.bitLength() < 2048) {
                AppLogger.warn("RSAEncrypt", "content or PublicKey is null , or length is too short")
                return ciphertext
            }
            try {
                // OAEP with SHA-256 caps the input at the modulus size minus 66 bytes. A 2048-bit
                // key takes at most 190 bytes, and longer data makes doFinal throw, which is
                // caught below.
                val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, serverPublicKey)
                ciphertext = cipher.doFinal(data)
            } catch (e: GeneralSecurityException) {
                AppLogger.warn("RSAEncrypt", "RSA encrypt exception : " + e.message)
            }
            return ciphertext
        }
    }

    abstract fun toMap(value: String): Map<*, *>

    @Throws(InvocationTargetException::class, IllegalAccessException::class, InstantiationException::class)
    abstract fun createInstance(): Any?
}
