package unnamed

import java.nio.charset.Charset
import javax.crypto.Mac

/** "0aff" gives {0x0A, 0xFF}; a null, odd or non-hex string gives an empty array. */
fun hexToBytes(hex: String?): ByteArray {
    if (hex.isNullOrEmpty() || hex.length % 2 != 0) return ByteArray(0)
    return try {
        ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    } catch (e: NumberFormatException) {
        ByteArray(0)
    }
}

/** Lower-case hex of the bytes. */
fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

/** The text encoding the cipher helpers read and write strings in. */
object TextEncoding {
    @JvmField
    val CHARSET: Charset = Charsets.UTF_8
}

/** The JCE engines the cipher helpers take. */
object CryptoEngines {
    object MAC {
        fun getInstance(algorithm: String): Mac = Mac.getInstance(algorithm)
    }
}

/** Checks that fail with an exception carrying the given message. */
object ArrayUtil {
    @JvmStatic
    fun assertNotNull(value: Any?, message: String) {
        if (value == null) throw IllegalStateException(message)
    }

    @JvmStatic
    fun assertCondition(condition: Boolean, message: String) {
        if (!condition) throw IllegalStateException(message)
    }

    /** React Native's window and screen metrics (JS `Dimensions`) taken again from the activity. */
    @JvmStatic
    fun update(activity: android.app.Activity) {
        com.facebook.react.uimanager.DisplayMetricsHolder.initDisplayMetrics(activity)
    }

    /** True when [url]'s host is one of [domains] or below one of them. */
    @JvmStatic
    fun contains(url: String, domains: Array<String>): Boolean {
        val host = android.net.Uri.parse(url).host?.lowercase() ?: return false
        return domains.any { host == it || host.endsWith(".$it") }
    }

    /** The host of [url], as AppUtils reads it. */
    @JvmStatic
    fun extractHost(url: String?): String? = AppUtils.getHostFromUrl(url)

    /** The key a page's choices are stored under: its host ("" for none). */
    @JvmStatic
    fun toKey(url: String?): String = extractHost(url).orEmpty()
}

/** The shared holder DisplayUtils2 creates once before it reads the display metrics. */
class DisplayHolder {
    companion object {
        @JvmField
        var instance: DisplayHolder? = null
    }
}

/** The state DisplayUtils2 keeps for its callers. */
class UtilityState
