/*
 * Gathers process-wide helpers in one object: display-metrics capture for a React Native bridge
 * map, dark-mode and malformed-intent checks, a cached view lookup, integer error-code mapping,
 * and AES-CBC encryption plus HKDF key derivation. initDisplayMetrics, or its if-not-initialized
 * wrapper, must run before getWindowMetricsMap, which asserts that both shared metrics fields are
 * set and turns each one into a map through metricsToMap. The AES helpers exchange data as hex
 * strings and return the result text paired with a Boolean outcome. decryptAes expects the 16-byte
 * IV as the first 32 hex characters.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.SystemClock
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.Pair
import android.util.SparseArray
import android.view.View
import android.view.WindowManager
import androidx.annotation.IdRes
import com.facebook.react.bridge.WritableNativeMap
import com.hihonor.secure.android.common.intent.SafeIntent
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Its fields are single process-wide values shared by every caller, and the only locking is around
 * DisplayHolder creation.
 */
object DisplayUtils2 {
    /**
     * Byte length of the CBC IV, which takes twice as many hex characters. decryptAes splits its
     * input at 32 characters, and encryptAes treats output of 16 bytes or fewer as failure.
     */
    private const val IV_LENGTH = 16

    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException; nothing in this object assigns it.
     */
    lateinit var state: UtilityState

    @JvmField
    var debugEnabled: Boolean = false

    /**
     * Application-level metrics taken from the context's resources, set by initDisplayMetrics and
     * reported under windowPhysicalPixels.
     */
    @JvmField
    var appMetrics: DisplayMetrics? = null
    /**
     * Real metrics of the default display, reported under screenPhysicalPixels. Its non-null value
     * is the only thing initDisplayMetricsIfNotInitialized checks.
     */
    @JvmField
    var screenMetrics: DisplayMetrics? = null

    /**
     * Translates 515 to 519 one-to-one onto 10102 to 10106 in order. Any other input, including
     * zero or a negative value, falls to the generic 10000.
     */
    @JvmStatic
    fun mapKeyEventError(handle: Int): Int = when (handle) {
        515 -> 10102
        516 -> 10103
        517 -> 10104
        518 -> 10105
        519 -> 10106
        else -> 10000
    }

    /**
     * Maps 257, 258 and 259 onto 10004, 10005 and 10006. Every other value becomes 10000, so an
     * unlisted code looks the same as the generic result.
     */
    @JvmStatic
    fun mapCipherError(code: Int): Int = when (code) {
        257 -> 10004
        258 -> 10005
        259 -> 10006
        else -> 10000
    }

    /**
     * Only 17 and 18 get distinct results (10002 and 10003); anything else yields 10000.
     */
    @JvmStatic
    fun mapResultCode(code: Int): Int = when (code) {
        17 -> 10002
        18 -> 10003
        else -> 10000
    }

    /**
     * Always recaptures both metrics and replaces earlier values, so calling it again refreshes
     * them. The holder singleton is created once through double-checked locking, so concurrent
     * callers cannot each build one.
     */
    @JvmStatic
    fun initDisplayMetrics(context: Context) {
        // make sure the shared holder instance exists
        if (DisplayHolder.instance == null) {
            synchronized(DisplayHolder::class.java) {
                if (DisplayHolder.instance == null) {
                    DisplayHolder.instance = DisplayHolder()
                }
            }
        }
        val app = context.resources.displayMetrics
        appMetrics = app

        // The copy starts from the app metrics. getRealMetrics then fills it with the whole
        // default display's real metrics, which may be larger than the application area.
        val screen = DisplayMetrics().apply { setTo(app) }
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        ArrayUtil.assertNotNull(wm, "WindowManager is null!")
        wm!!.defaultDisplay.getRealMetrics(screen)
        screenMetrics = screen
    }

    @JvmStatic
    fun initDisplayMetricsIfNotInitialized(context: Context) {
        // Only screenMetrics is checked. An earlier run that set appMetrics but failed before
        // screenMetrics is therefore repeated in full.
        if (screenMetrics != null) {
            return
        }
        initDisplayMetrics(context)
    }

    @JvmStatic
    fun isDarkMode(context: Context): Boolean {
        // Masking keeps only the night bits, so both UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // give false.
        val mode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return mode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Returns true for an unusable intent in three cases: it is null, it is a SafeIntent whose d()
     * returns true, or it is a plain intent whose extras throw on first access. A positive result
     * is logged once at the end.
     */
    @JvmStatic
    fun checkIntentBomb(intent: Intent?): Boolean {
        var hasBomb: Boolean

        if (intent == null) {
            logPlain("IntentUtils", "intent is null")
            hasBomb = true
        } else if (intent is SafeIntent) {
            if (!TextUtils.isEmpty("safe intent")) {
                Log.i("SecurityComp10105302: IntentUtils", sanitizeLogMessage("safe intent", false))
            }
            hasBomb = intent.d()
        } else {
            hasBomb = false
            // reading any extra fails when the intent carries a malformed bundle
            try {
                // The returned value is thrown away. A missing key only yields null and leaves
                // hasBomb false; only a thrown exception counts.
                intent.getStringExtra("ANYTHING")
            } catch (e: Exception) {
                hasBomb = true
            }
        }

        if (hasBomb) {
            logPlain("IntentUtils", "hasIntentBomb")
        }

        return hasBomb
    }

    /**
     * Returns true with the plaintext only when decryption yields at least one byte. Bad
     * parameters and every caught cipher exception collapse to false with an empty string, and so
     * does an empty plaintext. Elapsed nanoseconds and the four byte lengths are logged, as
     * verbose on success and as a warning otherwise.
     */
    @JvmStatic
    fun decryptAes(content: String?, keyContent: String?): Pair<Boolean, String> {
        val startT = SystemClock.elapsedRealtimeNanos()

        // 从 content 中截取 IV 和数据
        val ivAndData = when {
            // Example: 40 hex characters give a 16-byte IV from the first 32 and 4 data bytes from
            // the last 8. With fewer than 32 characters the IV is empty and the whole string is
            // treated as data, so the size check below fails.
            content != null && content.length >= IV_LENGTH * 2 -> {
                val ivHex = content.substring(0, IV_LENGTH * 2)
                val dataHex = content.substring(IV_LENGTH * 2)
                hexToBytes(ivHex) to dataHex
            }
            else -> ByteArray(0) to content
        }

        val data = hexToBytes(ivAndData.second)
        val keyData = hexToBytes(keyContent)
        val iv = ivAndData.first
        // Key and IV each need at least 16 bytes. A longer key whose length AES rejects still
        // fails in init and is caught as InvalidKeyException.
        val decrypted: ByteArray = if (data.isNotEmpty() && keyData.size >= 16 && iv != null && iv.size >= 16) {
            val spec = SecretKeySpec(keyData, "AES")
            try {
                // doFinal removes the padding. Ciphertext whose length is not a multiple of 16
                // fails with IllegalBlockSizeException, and wrong padding after decryption fails
                // with BadPaddingException.
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, spec, IvParameterSpec(iv))
                cipher.doFinal(data)
            } catch (e: NoSuchAlgorithmException) {
                logError("xj0", "NoSuchAlgorithmException: " + e.message)
                ByteArray(0)
            } catch (e: NoSuchPaddingException) {
                logError("xj0", "NoSuchPaddingException: " + e.message)
                ByteArray(0)
            } catch (e: InvalidKeyException) {
                logError("xj0", "InvalidKeyException: " + e.message)
                ByteArray(0)
            } catch (e: InvalidAlgorithmParameterException) {
                logError("xj0", "InvalidAlgorithmParameterException: " + e.message)
                ByteArray(0)
            } catch (e: IllegalBlockSizeException) {
                logError("xj0", "IllegalBlockSizeException: " + e.message)
                ByteArray(0)
            } catch (e: BadPaddingException) {
                logError("xj0", "BadPaddingException: " + e.message)
                ByteArray(0)
            }
        } else {
            logError("xj0", "cbc decrypt param is not right")
            ByteArray(0)
        }
        val spentTime = SystemClock.elapsedRealtimeNanos() - startT
        val len1 = data.size
        val len2 = keyData.size
        val len3 = iv?.size ?: 0
        val len4 = decrypted.size
        if (decrypted.isNotEmpty()) {
            SdkLogger.log(Log.VERBOSE, "AesCipher", "decrypt spendTime=$spentTime,len1=$len1,len2=$len2,len3=$len3,len4=$len4")
            // Uses the same charset that encryptAes uses to turn content into bytes, so a round
            // trip returns the original string.
            return Pair.create(true, String(decrypted, TextEncoding.CHARSET))
        }

        SdkLogger.log(Log.WARN, "AesCipher", "decrypt spendTime=$spentTime,len1=$len1,len2=$len2,len3=$len3,len4=$len4")
        return Pair.create(false, String(decrypted, TextEncoding.CHARSET))
    }

    /**
     * Caches lookups in a SparseArray kept in the view's tag, so the tag must be unset or already
     * hold this cache; any other tag type makes the cast throw ClassCastException. A null lookup
     * is stored too, but get then returns null, so the next call searches again.
     */
    @JvmStatic
    fun findViewCached(@IdRes id: Int, view: View): View? {
        @Suppress("UNCHECKED_CAST")
        val cache = (view.tag as SparseArray<View?>?) ?: SparseArray<View?>().also { view.tag = it }
        return cache.get(id) ?: view.findViewById<View>(id).also { cache.put(id, it) }
    }

    /**
     * Asserts that both metrics fields are set. Then one map per metrics object is nested under
     * windowPhysicalPixels and screenPhysicalPixels, each carrying the same fontScale.
     */
    @JvmStatic
    fun getWindowMetricsMap(fontScale: Double): WritableNativeMap {
        ArrayUtil.assertCondition(
            appMetrics != null && screenMetrics != null,
            "DisplayMetricsHolder must be initialized with initDisplayMetricsIfNotInitialized or initDisplayMetrics"
        )
        return WritableNativeMap().apply {
            putMap("windowPhysicalPixels", metricsToMap(appMetrics!!, fontScale))
            putMap("screenPhysicalPixels", metricsToMap(screenMetrics!!, fontScale))
        }
    }

    /**
     * Width and height stay integer pixels, density becomes scale and densityDpi is widened to
     * double. For example, density 2.75 at 440 dpi gives scale 2.75 and densityDpi 440.0.
     */
    @JvmStatic
    fun metricsToMap(metrics: DisplayMetrics, fontScale: Double): WritableNativeMap =
        WritableNativeMap().apply {
            putInt("width", metrics.widthPixels)
            putInt("height", metrics.heightPixels)
            putDouble("scale", metrics.density.toDouble())
            putDouble("fontScale", fontScale)
            putDouble("densityDpi", metrics.densityDpi.toDouble())
        }

    /**
     * Empty content or an empty key skips encryption and returns false with null output. Otherwise
     * the encryptCbc result is hex-encoded and returned even when it is short. Success needs more
     * than IV_LENGTH bytes, so output of 16 bytes or fewer comes back as false together with its
     * hex.
     */
    @JvmStatic
    fun encryptAes(content: String, keyContent: String?): Pair<Boolean, String?> {
        val startT = SystemClock.elapsedRealtimeNanos()
        val dataSource = content.toByteArray(TextEncoding.CHARSET)
        val keyDataSource = hexToBytes(keyContent)
        var encryptedDataSrc = ByteArray(0)
        var output: String? = null
        var success = false

        val len1 = dataSource.size
        val len2 = keyDataSource.size

        if (len1 != 0 && len2 != 0) {
            FileHashUtil.encryptCbc(dataSource, keyDataSource).let {
                encryptedDataSrc = it
                output = encryptedDataSrc.toHex()
                success = encryptedDataSrc.size > IV_LENGTH
            }
            val spendTime = SystemClock.elapsedRealtimeNanos() - startT
            val len3 = encryptedDataSrc.size
            val level = if (success) Log.VERBOSE else Log.WARN
            SdkLogger.log(level, "AesCipher", "encrypt spendTime=$spendTime,len1=$len1,len2=$len2,len3=$len3")
        } else {
            val spendTime = SystemClock.elapsedRealtimeNanos() - startT
            SdkLogger.warn("AesCipher", "enCrypt spendTime=$spendTime,len1=$len1,len2=$len2")
            // empty input or key is reported as failure without output
            success = false
        }
        return Pair.create(success, output)
    }

    // HKDF (RFC 5869): extract a pseudo-random key with the salt, then expand it to the requested length
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun hkdfExpand(keyMaterial: ByteArray, salt: ByteArray, hash: String, info: ByteArray, length: Int): ByteArray {
        val hmac = CryptoEngines.MAC.getInstance(hash)
        val hashLen = hmac.macLength
        // The counter is a single byte, so at most 255 blocks exist. With a 32-byte MAC the limit
        // is 8160 bytes.
        if (length > hashLen * 255) {
            throw GeneralSecurityException("size too large")
        }
        // An empty salt is replaced by hashLen zero bytes. Either branch MACs the key material to
        // give a pseudo-random key of hashLen bytes.
        val prk = if (salt.isEmpty()) {
            hmac.init(SecretKeySpec(ByteArray(hashLen), hash))
            hmac.doFinal(keyMaterial)
        } else {
            hmac.init(SecretKeySpec(salt, hash))
            hmac.doFinal(keyMaterial)
        }
        val result = ByteArray(length)
        var ctr = 1
        var pos = 0
        // The same Mac object is re-keyed with the pseudo-random key. Each round feeds in the
        // previous block (empty the first time), then info, then the counter byte, which starts at
        // 1.
        hmac.init(SecretKeySpec(prk, hash))
        var digest = ByteArray(0)
        while (true) {
            hmac.update(digest)
            hmac.update(info)
            hmac.update(ctr.toByte())
            digest = hmac.doFinal()
            ctr++
            if (pos + digest.size < length) {
                System.arraycopy(digest, 0, result, pos, digest.size)
                pos += digest.size
            } else {
                System.arraycopy(digest, 0, result, pos, length - pos)
                break
            }
        }
        return result
    }
}
