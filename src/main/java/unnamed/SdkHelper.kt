/*
 * A singleton of mixed helpers. It decrypts incoming strings by trying DES and AES in turn and
 * remembers which one worked, both in memory and in shared preferences. It encrypts and decrypts
 * with AES-CBC, packing a random IV into the ciphertext hex. It also builds clickable privacy
 * spans, maps network exceptions to numeric codes, reads asset files and filters platform logging
 * by logLevel. It acts as a Glide Lifecycle that starts each added listener at once. Its mutable
 * state is cachedDecryptTag, cachedKeyString and logLevel: plain fields read and written without
 * locking.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.Base64
import android.util.Log
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.crypto.tink.subtle.Random
import com.heytap.msp.push.encrypt.AESEncrypt
import com.hihonor.framework.common.IoUtils
import com.hihonor.framework.common.Logger
import com.dorbebex.research.R
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object SdkHelper : Lifecycle {

    /**
     * Calls onStart on the listener straight away and keeps no reference to it, so this lifecycle
     * never delivers onStop or onDestroy. removeListener does nothing, to match.
     */
    override fun addListener(listener: LifecycleListener) {
        return listener.onStart()
    }

    override fun removeListener(listener: LifecycleListener) {
    }

    /**
     * A fixed table of ten slots that starts all null. findFirstInjector reads only slot 0.
     */
    val injectors = arrayOfNulls<InjectedService>(10)
    /**
     * Codes returned by toErrorCode. 0 means the throwable was not classed as a network error. 101
     * to 110 are specific socket failures, and 199 is any other socket failure. 399 marks a
     * NestedException that matched no socket or host case.
     */
    private const val ERROR_OK = 0
    private const val ERROR_ACCES = 101
    private const val ERROR_NETWORK_UNREACHABLE = 102
    private const val ERROR_CONNECTION_REFUSED = 103
    private const val ERROR_NO_ROUTE_TO_HOST = 104
    private const val ERROR_CONNECTION_TIMED_OUT = 105
    private const val ERROR_EINVAL = 106
    private const val ERROR_UNKNOWN_HOST = 107
    private const val ERROR_CONNECTON_RESET = 109
    private const val ERROR_BROKEN_PIPE = 110
    private const val ERROR_E_SOCKET_OTHER = 199
    private const val ERROR_E_HTTP_CODE_END = 399

    /**
     * Locale tags as lowercase language-region pairs joined by a hyphen, for example "en-us".
     * "sr-latn" carries a script in place of a region.
     */
    val supportedLocales = arrayOf(
        "te-in", "mai-in", "mr-in", "ta-in", "ml-in", "am-et", "or-in", "ug-cn", "gu-in", "zh-cn", "en-us",
        "ar-eg", "az-az", "eu-es", "be-by", "bn-bd", "bs-ba", "pt-br", "en-gb", "bg-bg", "my-mm", "my-zg",
        "ca-es", "hr-hr", "cs-cz", "da-dk", "nl-nl", "et-ee", "pt-pt", "es-es", "fi-fi", "fr-fr", "gl-es",
        "ka-ge", "de-de", "el-gr", "iw-il", "hi-in", "hu-hu", "in-id", "it-it", "ja-jp", "jv-id", "kk-kz",
        "km-kh", "ko-kr", "lo-la", "es-us", "lv-lv", "lt-lt", "mk-mk", "ms-my", "ne-np", "nb-no", "fa-ir",
        "pl-pl", "ro-ro", "ru-ru", "sr-latn", "si-lk", "sk-sk", "sl-si", "sv-se", "tl-ph", "th-th", "bo-cn",
        "zh-hk", "zh-tw", "tr-tr", "uk-ua", "ur-pk", "uz-uz", "vi-vn", "pa-in", "sw-ke", "mn-mn", "mi-nz", "kn-in", "as-in"
    )

    /**
     * Returns slot 0 of injectors, or null when that slot is empty. Any exception thrown while
     * reading it is logged through AppLogger and also becomes null.
     */
    fun findFirstInjector(): InjectedService? {
        return runCatching { injectors.getOrNull(0) as? InjectedService }
            .onFailure { AppLogger.logError("InjectManager", "find(0) is null,error:" + AppLogger.describeError(it)) }
            .getOrNull()
    }

    /**
     * Decrypts s with the algorithm named by cachedDecryptTag, then falls back to the other one if
     * the first throws or returns an empty string. When the fallback does not throw, its result is
     * returned and its tag is stored in memory and in preferences, so later calls try it first. A
     * null or empty input returns "" on either path. If both attempts throw, the result is "".
     */
    fun decryptWithFallback(s: String?): String? {
        var decryptTag: String?
        var decrypt: String? = ""
        var succeeded = true
        McsHelper.logDebug("sdkDecrypt start data $s")
        // The preference is read only while the cache is null or empty, and "DES" is the default
        // when there are no preferences or no saved key. After that the cached tag is reused until
        // a fallback changes it.
        if (TextUtils.isEmpty(cachedDecryptTag)) {
            val preferences = PrefsProvider.holder.instance.getPreferences()
            if (preferences != null) {
                decryptTag = preferences.getString("decryptTag", "DES")
            } else {
                decryptTag = "DES"
            }
            cachedDecryptTag = decryptTag
        }
        // Example: with no saved tag, a value that DES rejects but AES accepts comes back from
        // AES. The tag flips to "AES", so the next call goes to the else branch and tries AES
        // first.
        if ("DES" == cachedDecryptTag) {
            McsHelper.logDebug("sdkDecrypt start DES")
            if (TextUtils.isEmpty(s)) {
                return ""
            }
            var e: java.lang.Exception? = null
            try {
                // keyString is rebuilt on each access, so every DES attempt derives the key again
                // from cachedKeyString.
                val desDecrypt = PushProtoMessage.desDecrypt(s, keyString)
                McsHelper.logDebug("sdkDecrypt desDecrypt des data $desDecrypt")
                decrypt = desDecrypt
            } catch (desException: java.lang.Exception) {
                e = desException
                McsHelper.logDebug("sdkDecrypt DES excepiton $e")
                decrypt = ""
                succeeded = false
            }
            // Fall back to AES when DES failed or produced nothing, and remember the working tag
            if (!succeeded || TextUtils.isEmpty(decrypt)) {
                try {
                    // The AES attempts on both branches pass the same fixed key string to
                    // AESEncrypt.
                    val tempAes = AESEncrypt.decrypt("isvrbeT7qUywVEZ1Ia0/aUVA/TcFaeV0wC8qFLc8rg4=", s)
                    decrypt = tempAes
                    cachedDecryptTag = "AES"
                    val prefsProvider = PrefsProvider.holder.instance
                    val preferences = prefsProvider.getPreferences()
                    if (preferences != null) {
                        // commit() writes synchronously, so the new tag is stored before the
                        // decrypted value is returned.
                        preferences.edit().putString("decryptTag", cachedDecryptTag).commit()
                    }
                    McsHelper.logDebug("sdkDecrypt desDecrypt aes data $tempAes")
                } catch (aesException: java.lang.Exception) {
                    McsHelper.logDebug("sdkDecrypt AES excepiton $aesException")
                }
            }
            // Returns the DES result when it was non-empty. Otherwise it returns the AES result,
            // or "" when AES threw as well.
            return decrypt
        } else {
            // Any cached tag other than "DES", not just "AES", leads to this AES-first branch.
            McsHelper.logDebug("sdkDecrypt start AES")
            if (TextUtils.isEmpty(s)) {
                return ""
            }
            var aesError: java.lang.Exception
            try {
                val aesDecrypted = AESEncrypt.decrypt("isvrbeT7qUywVEZ1Ia0/aUVA/TcFaeV0wC8qFLc8rg4=", s)
                McsHelper.logDebug("sdkDecrypt aesDecrypt aes data $aesDecrypted")
                decrypt = aesDecrypted
            } catch (aesException2: java.lang.Exception) {
                aesError = aesException2
                McsHelper.logDebug("sdkDecrypt AES excepiton $aesError")
                decrypt = ""
                succeeded = false
            }
            // Only a thrown exception or an empty result falls through to the DES fallback. A good
            // AES result leaves the stored tag as it is.
            if (succeeded && !TextUtils.isEmpty(decrypt)) {
                return decrypt
            }
            // Fall back to DES and remember the working tag
            try {
                val decryptedDes = PushProtoMessage.desDecrypt(s, keyString)
                decrypt = decryptedDes
                cachedDecryptTag = "DES"
                val prefsProvider = PrefsProvider.holder.instance
                val preferences = prefsProvider.getPreferences()
                if (preferences != null) {
                    preferences.edit().putString("decryptTag", cachedDecryptTag).commit()
                }
                McsHelper.logDebug("sdkDecrypt aesDecrypt des data $decryptedDes")
            } catch (desException2: java.lang.Exception) {
                McsHelper.logDebug("sdkDecrypt DES excepiton $desException2")
            }
            return decrypt
        }
    }

    /**
     * Marks the first occurrence of linkText in str with a PrivacyLinkSpan for link and the
     * privacyClickTextStyle appearance. The offsets are found in str but applied to ssb, so they
     * line up only where str matches ssb's text up to the end of the link.
     */
    fun applyLinkSpan(str: String, linkText: String, ssb: SpannableStringBuilder, link: String, ctx: Context) {
        val linkStart = str.indexOf(linkText)
        val linkEnd = linkStart + linkText.length
        // Example: str "Read the Privacy Policy" with linkText "Privacy Policy" gives start 9 and
        // end 23. If linkText is absent, start is -1 and nothing is set. Nothing is set either if
        // end passes ssb's length.
        if (linkStart < 0 || linkEnd > ssb.length) return
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
        // range does not take on the span.
        ssb.setSpan(PrivacyLinkSpan(link), linkStart, linkEnd, 33)
        ssb.setSpan(TextAppearanceSpan(ctx, R.style.privacyClickTextStyle), linkStart, linkEnd, 33)
    }

    /**
     * Uses the same range lookup and bounds check as applyLinkSpan, but the clickable span is a
     * PrivacyClickableSpan that carries agreementType instead of a link.
     */
    fun applyPrivacyLink(str: String, linkText: String, ssb: SpannableStringBuilder, agreementType: AgreementType, ctx: Context) {
        val linkStart = str.indexOf(linkText)
        val linkEnd = linkStart + linkText.length
        if (linkStart < 0 || linkEnd > ssb.length) return
        ssb.setSpan(PrivacyClickableSpan(agreementType), linkStart, linkEnd, 33)
        ssb.setSpan(TextAppearanceSpan(ctx, R.style.privacyClickTextStyle), linkStart, linkEnd, 33)
    }

    /**
     * Encrypts str as UTF-8 with AES-CBC under key and a fresh 16-byte random IV. The result is
     * the ciphertext hex and the IV hex interleaved into one string, in the layout that decryptCbc
     * splits apart. Empty text, a null key, a key under 16 bytes, or a failure inside aesEncrypt
     * is logged and yields "".
     */
    fun encryptCbc(str: String?, key: ByteArray?): String {
        val empty = ""
        var result = empty
        if (!TextUtils.isEmpty(str)) {
            if (key == null) {
                DnsCacheHelper.logSecurityError("CBC", "encrypt 2 key is null")
            } else if (key.size < 16) {
                DnsCacheHelper.logSecurityError("CBC", "encrypt 2 key error: 2 key length less than 16 bytes.")
            } else {
                // The 16-byte IV matches the AES block size that CBC requires.
                val bytes = Random.randBytes(16)
                var bytesRet = ByteArray(0)
                if (TextUtils.isEmpty(str)) {
                    DnsCacheHelper.logSecurityError("CBC", "encrypt 5 content is null")
                } else if (key.size < 16) {
                    DnsCacheHelper.logSecurityError("CBC", "encrypt 5 key error: 5 key length less than 16 bytes.")
                } else if (bytes.size < 16) {
                    DnsCacheHelper.logSecurityError("CBC", "encrypt 5 iv error: 5 iv length less than 16 bytes.")
                } else {
                    try {
                        bytesRet = aesEncrypt(str!!.toByteArray(charset("UTF-8")), key, bytes)
                    } catch (ex: UnsupportedEncodingException) {
                        DnsCacheHelper.logSecurityError("CBC", " cbc encrypt data error" + ex.message)
                    }
                }
                // An empty array means aesEncrypt rejected the input or the cipher failed, so
                // result stays "".
                if (bytesRet.isNotEmpty()) {
                    val ivSrc = HonorPushHelper.bytesToHex(bytes)
                    val ivDst = HonorPushHelper.bytesToHex(bytesRet)
                    if (!TextUtils.isEmpty(ivSrc) && !TextUtils.isEmpty(ivDst)) {
                        // Interleave the ciphertext hex with the IV hex
                        try {
                            // Order in the result: cipher[0,6), iv[0,6), cipher[6,10), iv[6,16),
                            // cipher[10,16), iv[16,end), cipher[16,end). With a 32-character IV
                            // hex, decryptCbc reads the IV back from result positions 6 to 12, 16
                            // to 26 and 32 to 48. A ciphertext hex shorter than 16 characters
                            // makes substring throw and leaves "".
                            result = (ivDst.substring(0, 6) + ivSrc.substring(0, 6) + ivDst.substring(6, 10) + ivSrc.substring(6, 16)
                                    + ivDst.substring(10, 16) + ivSrc.substring(16) + ivDst.substring(16))
                        } catch (ex2: Exception) {
                            DnsCacheHelper.logSecurityError("CBC", "mix exception: " + ex2.message)
                        }
                    }
                }
            }
        } else {
            DnsCacheHelper.logSecurityError("CBC", "encrypt 2 content is null")
        }
        return result
    }

    /**
     * Reverses encryptCbc. It pulls the IV hex and the ciphertext hex out of the mixed string,
     * hex-decodes both, AES-CBC-decrypts with key and decodes the bytes as UTF-8. Empty input, a
     * null or short key, a string too short to split, or any cipher failure is logged and returns
     * "".
     */
    fun decryptCbc(str: String?, key: ByteArray?): String {
        var result = ""
        if (TextUtils.isEmpty(str)) {
            DnsCacheHelper.logSecurityError("CBC", "decrypt 2 content is null")
        } else if (key == null) {
            DnsCacheHelper.logSecurityError("CBC", "decrypt 2 key is null")
        } else if (key.size < 16) {
            DnsCacheHelper.logSecurityError("CBC", "decrypt 2 key error: 2 key length less than 16 bytes.")
        } else {
            // Split the mixed string back into the IV hex and the ciphertext hex
            val ivHex = if (!TextUtils.isEmpty(str)) {
                try {
                    // Example: a 64-character input gives the IV from 6 to 12, 16 to 26 and 32 to
                    // 48 (32 characters), and the ciphertext from 0 to 6, 12 to 16, 26 to 32 and
                    // 48 to 64. An input shorter than 48 characters throws in both splits, leaving
                    // them empty.
                    str!!.substring(6, 12) + str.substring(16, 26) + str.substring(32, 48)
                } catch (ex: Exception) {
                    DnsCacheHelper.logSecurityError("CBC", "getIv exception : " + ex.message)
                    ""
                }
            } else ""

            val encryptStr = if (!TextUtils.isEmpty(str)) {
                try {
                    str!!.substring(0, 6) + str.substring(12, 16) + str.substring(26, 32) + str.substring(48)
                } catch (ex: Exception) {
                    DnsCacheHelper.logSecurityError("CBC", "get encryptword exception : " + ex.message)
                    ""
                }
            } else ""

            if (TextUtils.isEmpty(ivHex)) {
                DnsCacheHelper.logSecurityError("CBC", "decrypt 2 iv is null")
            } else if (TextUtils.isEmpty(encryptStr)) {
                DnsCacheHelper.logSecurityError("CBC", "decrypt 2 encrypt content is null")
            } else {
                val ivBytes = HonorPushHelper.hexToBytes(ivHex)
                if (TextUtils.isEmpty(encryptStr)) {
                    DnsCacheHelper.logSecurityError("CBC", "decrypt 4 content is null")
                } else if (key.size < 16) {
                    DnsCacheHelper.logSecurityError("CBC", "decrypt 4 key error: 4 key length less than 16 bytes.")
                } else if (ivBytes.size < 16) {
                    DnsCacheHelper.logSecurityError("CBC", "decrypt 4 iv error: 4 iv length less than 16 bytes.")
                } else {
                    try {
                        // A wrong key usually surfaces as BadPaddingException inside aesDecrypt,
                        // which returns an empty array. That decodes to "", so no exception
                        // reaches the caller.
                        result = String(aesDecrypt(HonorPushHelper.hexToBytes(encryptStr), key, ivBytes), charset("UTF-8"))
                    } catch (ex2: UnsupportedEncodingException) {
                        DnsCacheHelper.logSecurityError("CBC", " cbc decrypt data error" + ex2.message)
                    }
                }
            }
        }
        return result
    }

    /**
     * Raw AES/CBC/PKCS5Padding encryption, where mode 1 is Cipher.ENCRYPT_MODE. Each validation or
     * cipher failure is logged and returns an empty array instead of throwing, so callers test for
     * emptiness. Only a 16-byte minimum is checked here. A key of some other length than 16, 24 or
     * 32 bytes, or an IV longer than 16, is rejected by the cipher and also ends in an empty
     * array.
     */
    fun aesEncrypt(content: ByteArray?, key: ByteArray?, iv: ByteArray): ByteArray {
        if (content == null) {
            DnsCacheHelper.logSecurityError("CBC", "encrypt 6 content is null")
            return ByteArray(0)
        } else if (content.isEmpty()) {
            DnsCacheHelper.logSecurityError("CBC", "encrypt 6 content length is 0")
            return ByteArray(0)
        } else if (key == null) {
            DnsCacheHelper.logSecurityError("CBC", "encrypt 6 key is null")
            return ByteArray(0)
        } else if (key.size < 16) {
            DnsCacheHelper.logSecurityError("CBC", "encrypt 6 key error: 6 key length less than 16 bytes.")
            return ByteArray(0)
        } else if (iv.size < 16) {
            DnsCacheHelper.logSecurityError("CBC", "encrypt 6 iv error: 6 iv length less than 16 bytes.")
            return ByteArray(0)
        } else {
            val skSpec = SecretKeySpec(key, "AES")
            try {
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(1, skSpec, IvParameterSpec(iv))
                // PKCS5 padding adds 1 to 16 bytes, so 5 plaintext bytes give 16 ciphertext bytes,
                // and 16 give 32.
                return cipher.doFinal(content)
            } catch (ex: NoSuchAlgorithmException) {
                DnsCacheHelper.logSecurityError("CBC", "NoSuchAlgorithmException: " + ex.message)
            } catch (ex2: NoSuchPaddingException) {
                DnsCacheHelper.logSecurityError("CBC", "NoSuchPaddingException: " + ex2.message)
            } catch (ex3: InvalidKeyException) {
                DnsCacheHelper.logSecurityError("CBC", "InvalidKeyException: " + ex3.message)
            } catch (ex4: InvalidAlgorithmParameterException) {
                DnsCacheHelper.logSecurityError("CBC", "InvalidAlgorithmParameterException: " + ex4.message)
            } catch (ex5: IllegalBlockSizeException) {
                DnsCacheHelper.logSecurityError("CBC", "IllegalBlockSizeException: " + ex5.message)
            } catch (ex6: BadPaddingException) {
                DnsCacheHelper.logSecurityError("CBC", "BadPaddingException: " + ex6.message)
            } catch (ex7: NullPointerException) {
                DnsCacheHelper.logSecurityError("CBC", "NullPointerException: " + ex7.message)
            }
            return ByteArray(0)
        }
    }

    /**
     * The decryption counterpart of aesEncrypt, with mode 2 as Cipher.DECRYPT_MODE. Failures are
     * logged and return an empty array. Ciphertext whose length is not a multiple of 16 ends in
     * IllegalBlockSizeException. With PKCS5, a wrong key or altered ciphertext most often shows up
     * as BadPaddingException, which is why that case also logs a key message.
     */
    fun aesDecrypt(content: ByteArray, key: ByteArray?, iv: ByteArray?): ByteArray {
        if (content.isEmpty()) {
            DnsCacheHelper.logSecurityError("CBC", "decrypt 6 content length is 0")
            return ByteArray(0)
        } else if (key == null) {
            DnsCacheHelper.logSecurityError("CBC", "decrypt 6 key is null")
            return ByteArray(0)
        } else if (key.size < 16) {
            DnsCacheHelper.logSecurityError("CBC", "decrypt 6 key error: 6 key length less than 16 bytes.")
            return ByteArray(0)
        } else if (iv == null) {
            DnsCacheHelper.logSecurityError("CBC", "decrypt 6 iv is null")
            return ByteArray(0)
        } else if (iv.size < 16) {
            DnsCacheHelper.logSecurityError("CBC", "decrypt 6 iv error: 6 iv length less than 16 bytes.")
            return ByteArray(0)
        } else {
            val skSpec = SecretKeySpec(key, "AES")
            try {
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(2, skSpec, IvParameterSpec(iv))
                return cipher.doFinal(content)
            } catch (ex: NoSuchAlgorithmException) {
                DnsCacheHelper.logSecurityError("CBC", "NoSuchAlgorithmException: " + ex.message)
            } catch (ex2: NoSuchPaddingException) {
                DnsCacheHelper.logSecurityError("CBC", "NoSuchPaddingException: " + ex2.message)
            } catch (ex3: InvalidKeyException) {
                DnsCacheHelper.logSecurityError("CBC", "InvalidKeyException: " + ex3.message)
            } catch (ex4: InvalidAlgorithmParameterException) {
                DnsCacheHelper.logSecurityError("CBC", "InvalidAlgorithmParameterException: " + ex4.message)
            } catch (ex5: IllegalBlockSizeException) {
                DnsCacheHelper.logSecurityError("CBC", "IllegalBlockSizeException: " + ex5.message)
            } catch (ex6: BadPaddingException) {
                DnsCacheHelper.logSecurityError("CBC", "BadPaddingException: " + ex6.message)
                DnsCacheHelper.logSecurityError("CBC", "key is not right")
            } catch (ex7: NullPointerException) {
                DnsCacheHelper.logSecurityError("CBC", "NullPointerException: " + ex7.message)
            }
            return ByteArray(0)
        }
    }

    /**
     * Returns the number of bytes behind the bitmap's pixels. A recycled bitmap throws
     * IllegalStateException. allocationByteCount can exceed width × height × bytes per pixel when
     * the bitmap sits in a larger reused buffer.
     */
    fun getBitmapSize(bitmap: Bitmap): Int {
        if (bitmap.isRecycled) {
            throw IllegalStateException("Cannot obtain size for recycled bitmap: " + bitmap + " [" + bitmap.width + " x " + bitmap.height + "] + " + bitmap.config)
        }
        try {
            return bitmap.allocationByteCount
        } catch (e: Exception) {
            // Estimate from the pixel count and the bytes per pixel of the config
            val config = bitmap.config
            // Example: a 100 × 50 RGB_565 bitmap gives 100 × 50 × 2 = 10000. Any other config,
            // null included, counts as 4 bytes per pixel.
            return bitmap.width * bitmap.height * when {
                config == Bitmap.Config.ALPHA_8 -> 1
                config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444 -> 2
                config == Bitmap.Config.RGBA_F16 -> 8
                else -> 4
            }
        }
    }

    /**
     * Appends the title to ssb and, when highlight is non-empty, a blank line and the highlight as
     * well. For title "A" and highlight "B", ssb gains "A\n\nB\n". The body is not appended to
     * ssb; it comes back as a separate builder.
     */
    fun appendTitledText(title: String, body: String, highlight: String?, ssb: SpannableStringBuilder): SpannableStringBuilder {
        ssb.append(SpannableStringBuilder.valueOf("$title\n"))
        if (highlight != null && highlight.isNotEmpty()) {
            ssb.append(SpannableStringBuilder.valueOf("\n$highlight\n"))
        }
        return SpannableStringBuilder.valueOf(body)
    }

    /**
     * logLevel acts as a threshold. A message prints when its level (debug 1, info 2, warn 3,
     * error 4) is at least logLevel, so the default of 1 prints all four and any value of 5 or
     * more silences them. Each tag gets withTagPrefix first.
     */
    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        if (logLevel <= 1) {
            Log.d(withTagPrefix(tag), msg)
        }
    }

    @JvmStatic
    fun logError(tag: String, msg: String) {
        if (logLevel <= 4) {
            Log.e(withTagPrefix(tag), msg)
        }
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        if (logLevel <= 2) {
            Log.i(withTagPrefix(tag), msg)
        }
    }

    @JvmStatic
    fun logWarn(tag: String, msg: String) {
        if (logLevel <= 3) {
            Log.w(withTagPrefix(tag), msg)
        }
    }

    /**
     * Converts pixel insets to density-independent values for a React Native map by dividing each
     * side by the display density. For example, 84 px at density 2.625 gives 32.0. A null
     * DisplayUtils2.appMetrics throws NullPointerException at the first side.
     */
    internal fun toInsetsMap(insets: EdgeInsets): WritableMap {
        val insetsMap = Arguments.createMap()
        insetsMap.putDouble("top", (insets.top / DisplayUtils2.appMetrics!!.density).toDouble())
        insetsMap.putDouble("right", (insets.right / DisplayUtils2.appMetrics!!.density).toDouble())
        insetsMap.putDouble("bottom", (insets.bottom / DisplayUtils2.appMetrics!!.density).toDouble())
        insetsMap.putDouble("left", (insets.left / DisplayUtils2.appMetrics!!.density).toDouble())
        return insetsMap
    }

    /**
     * Reads the whole asset at path str into memory and decodes it as UTF-8. An empty name returns
     * "" without opening anything. A missing or unreadable asset is logged and also returns "".
     * The finally block closes both streams whether reading succeeded or not.
     */
    fun readAssetText(str: String?, context: Context): String {
        if (TextUtils.isEmpty(str)) {
            return ""
        }
        val byteArrayOutputStream = ByteArrayOutputStream()
        var inputStream: InputStream? = null
        try {
            inputStream = context.getAssets().open(str!!)
            // The asset is copied in 8 KB chunks. read returns the number of bytes filled, and
            // only that many are written.
            val buffer = ByteArray(8192)
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) {
                    break
                }
                byteArrayOutputStream.write(buffer, 0, read)
            }
            byteArrayOutputStream.flush()
            return String(byteArrayOutputStream.toByteArray(), Charset.forName("UTF-8"))
        } catch (iOException: IOException) {
            Logger.w("c", "local config file is not exist.filename is {%s}", str)
            return ""
        } finally {
            IoUtils.closeSecure(byteArrayOutputStream)
            IoUtils.closeSecure(inputStream)
        }
    }

    /**
     * Maps a throwable to one of the ERROR_ codes. A NestedException is first replaced by its
     * wrappedException when that is non-null. The message examined is the cause's message when
     * there is a cause, otherwise the error's own. isInstance still refers to the original
     * throwable, so a NestedException that wraps a SocketException is classed by the socket rules.
     */
    fun toErrorCode(th: Throwable): Int {
        var error: Throwable = th
        val isInstance = th is NestedException
        if (isInstance) {
            val unwrapped = (th as NestedException).wrappedException
            if (unwrapped != null) {
                error = unwrapped
            }
        }
        var message = error.message
        if (error.cause != null) {
            message = error.cause!!.message
        }
        // SocketTimeoutException does not extend SocketException, so it gets its own check and
        // maps to 105 before any other test.
        if (error is SocketTimeoutException) {
            return ERROR_CONNECTION_TIMED_OUT
        }
        // Non-socket errors map to 107 for UnknownHostException, to 399 when the input was a
        // NestedException, and to 0 otherwise.
        if (error as? SocketException == null) {
            if (error is UnknownHostException) {
                return ERROR_UNKNOWN_HOST
            }
            return if (isInstance) ERROR_E_HTTP_CODE_END else ERROR_OK
        }
        if (message == null) {
            return ERROR_E_SOCKET_OTHER
        }
        // Socket messages are matched in this order, and the first match wins. A message "connect
        // failed: ECONNREFUSED (Connection refused)" returns 103. A SocketException with no
        // message returns 199.
        if (message.indexOf("Network is unreachable") != -1) {
            return ERROR_NETWORK_UNREACHABLE
        }
        if (message.indexOf("Connection refused") != -1) {
            return ERROR_CONNECTION_REFUSED
        }
        if (message.indexOf("Connection timed out") != -1) {
            return ERROR_CONNECTION_TIMED_OUT
        }
        // The EACCES and EINVAL texts must come at the end of the message, while the other phrases
        // may appear anywhere in it.
        if (message.endsWith("EACCES (Permission denied)")) {
            return ERROR_ACCES
        }
        if (message.indexOf("Connection reset by peer") != -1) {
            return ERROR_CONNECTON_RESET
        }
        if (message.indexOf("Broken pipe") != -1) {
            return ERROR_BROKEN_PIPE
        }
        if (message.indexOf("No route to host") != -1) {
            return ERROR_NO_ROUTE_TO_HOST
        }
        return if (message.endsWith("EINVAL (Invalid argument)")) ERROR_EINVAL else ERROR_E_SOCKET_OTHER
    }

    /**
     * Puts a fixed prefix in front of every tag passed to the log methods above.
     */
    fun withTagPrefix(str: String): String {
        return "HealthKit_250324_$str"
    }

    /**
     * Builds the DES key string for decryptWithFallback. It decodes a Base64 literal into
     * cachedKeyString whenever that is empty, takes the UTF-8 bytes and swaps each adjacent pair,
     * leaving any odd trailing byte in place. The swap runs again on every access.
     */
    val keyString: String
        get() {
            val bytes: ByteArray
            if (TextUtils.isEmpty(cachedKeyString)) {
                cachedKeyString = String(Base64.decode("Y29tLm5lYXJtZS5tY3M=", Base64.DEFAULT))
            }
            val str = cachedKeyString
            bytes = if (str == null) {
                ByteArray(0)
            } else try {
                str.toByteArray(Charset.forName("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                ByteArray(0)
            }
            // Swap each pair of adjacent bytes
            val limit = if (bytes.size % 2 == 0) bytes.size else bytes.size - 1
            var index = 0
            // Example: for the bytes "abcde", limit is 4, so pairs (0,1) and (2,3) swap and index
            // 4 stays, giving "badce". Because of the limit, next never reaches past the array.
            while (index < limit) {
                val tmp = bytes[index]
                val next = index + 1
                bytes[index] = bytes[next]
                bytes[next] = tmp
                index += 2
            }
            return String(bytes, Charset.forName("UTF-8"))
        }

    /**
     * Null until decryptWithFallback first loads the preference. After that it holds whatever tag
     * was stored, normally "DES" or "AES".
     */
    var cachedDecryptTag: String? = null
    /**
     * Starts empty, so the first keyString access decodes the Base64 literal.
     */
    var cachedKeyString: String? = ""
    /**
     * Threshold for the log methods. The default of 1 lets debug and every higher level through.
     */
    var logLevel: Int = 1
}
