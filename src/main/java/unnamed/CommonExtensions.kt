/*
 * Gathers stateless helpers used across the app: unit conversion, hex encoding and decoding,
 * root-key derivation, fragment creation by tag, context unwrapping, and okio sinks and sources
 * over streams, files and sockets. The functions share no state. deriveRootKey relies on
 * hexToBytes to turn its three hex parts into bytes. The socket helpers pair one SocketTimeout
 * with the stream it wraps. The object also serves as a ScalarOperation, whose parse scales a
 * value read from a ValueSource.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.hihonor.android.support.ui.fragment.CategoryFragment
import com.hihonor.android.support.ui.fragment.DeviceFragment
import com.hihonor.android.support.ui.fragment.HotAskFragment
import com.hihonor.android.support.ui.fragment.ToolbarFragment
import com.hihonor.android.support.ui.fragment.UpdatableFragment
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.Socket
import java.util.Locale
import kotlin.reflect.KClass
import okio.Source
import okio.Timeout

object CommonExtensions : ScalarOperation {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        val resources = context.resources
        // Adding 0.5 before truncation rounds positive results to the nearest pixel, e.g. density
        // 2.75 and 10 dp give 27.5 + 0.5 = 28.
        return (resources.displayMetrics.density * dp + 0.5f).toInt()
    }

    @JvmStatic
    fun isNullOrEmpty(collection: Collection<*>?): Boolean {
        return collection == null || collection.isEmpty()
    }

    @JvmStatic
    fun getAppDisplayName(context: Context): String {
        // Any failure while loading the label, including a missing package manager entry, yields
        // an empty string rather than an exception.
        try {
            if (context.packageName == "com.hihonor.health") {
                return "Wellness Companion"
            }
            return context.applicationInfo.loadLabel(context.packageManager).toString()
        } catch (t: Throwable) {
            return ""
        }
    }

    @JvmStatic
    fun wrapSink(sink: Sink): BufferedSinkImpl {
        return BufferedSinkImpl(sink)
    }

    @JvmStatic
    fun wrapSource(source: Source): BufferedSource2 {
        return BufferedSource2(source)
    }

    @JvmStatic
    fun toHexString(bytes: ByteArray?): String {
        // Null and empty input both return an empty string.
        if (bytes == null || bytes.isEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        for (i in bytes.indices) {
            // Masking with 0xFF makes negative bytes print as two lowercase digits, e.g. -1
            // becomes "ff", and single digits get a leading zero, so 10 becomes "0a".
            val hexString = Integer.toHexString(bytes[i].toInt() and 0xFF)
            if (hexString.length == 1) {
                sb.append('0')
            }
            sb.append(hexString)
        }
        return sb.toString()
    }

    @JvmStatic
    fun createFragmentByTag(tag: String?): UpdatableFragment<*>? {
        if ("app_category" == tag) {
            return CategoryFragment()
        }
        if ("hot_ask" == tag) {
            return HotAskFragment()
        }
        if ("device_category" == tag) {
            return DeviceFragment()
        }
        if ("tool_bar" == tag) {
            return ToolbarFragment()
        }
        return null
    }

    /** Combines three hex key parts by XOR and derives the root key from them. */
    @JvmStatic
    @SuppressLint("NewApi")
    fun deriveRootKey(keyPart1: String, keyPart2: String, keyPart3: String, salt: ByteArray, keyLength: Int, useSha256: Boolean): ByteArray {
        val partBytes1 = hexToBytes(keyPart1)
        val partBytes2 = hexToBytes(keyPart2)
        val partBytes3 = hexToBytes(keyPart3)
        val length = partBytes1.size
        val length2 = partBytes2.size
        val length3 = partBytes3.size
        // Only the shortest part's length is used, so extra bytes in longer parts are ignored.
        var minLength = if (length2 < length) length2 else length
        minLength = if (length3 < minLength) length3 else minLength
        // Both the combined key and the salt must be at least 16 bytes; the non-short-circuit
        // "and" evaluates both checks before throwing.
        if (!((minLength >= 16) and (salt.size >= 16))) {
            throw IllegalArgumentException("key length must be more than 128bit.")
        }
        val chars = CharArray(minLength)
        for (index in 0 until minLength) {
            chars[index] = (partBytes1[index].toInt() xor partBytes2[index].toInt() xor partBytes3[index].toInt()).toChar()
        }
        if (!useSha256) {
            AppLogger.logInfo("BaseKeyUtil", "exportRootKey: sha1")
            // keyLength is in bytes and is passed on in bits, so a keyLength of 32 requests 256
            // bits; the boolean picks the SHA-256 branch instead of SHA-1.
            return Pbkdf2KeyDerivation.derivePbkdf2Key(chars, salt, keyLength * 8, false)
        }
        AppLogger.logInfo("BaseKeyUtil", "exportRootKey: sha256")
        return Pbkdf2KeyDerivation.derivePbkdf2Key(chars, salt, keyLength * 8, true)
    }

    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        if (context == null) {
            return null
        }
        if (context is Activity) {
            return context
        }
        // Wrappers are unwrapped recursively through their base contexts until an Activity is
        // found; a context that is neither returns null.
        return if (context is ContextWrapper) {
            context.baseContext?.let { findActivity(it) }
        } else null
    }

    @JvmStatic
    fun getItemView(parent: ViewGroup, @LayoutRes layoutResId: Int): View {
        // attachToRoot is false, so the parent only supplies layout params and the caller attaches
        // the view.
        return LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
    }

    @JvmStatic
    fun hexToBytes(hex: String?): ByteArray {
        // Null or empty input returns an empty array. An odd-length string drops its last
        // character because the size is length / 2.
        if (TextUtils.isEmpty(hex)) {
            return ByteArray(0)
        }
        val upperCase = hex!!.uppercase(Locale.ENGLISH)
        val result = ByteArray(upperCase.length / 2)
        try {
            val bytes = upperCase.toByteArray(charset("UTF-8"))
            for (i in result.indices) {
                val offset = i * 2
                // Each pair forms high nibble shifted left by 4 XOR low nibble, e.g. "1F" gives (1
                // shl 4) xor 15 = 31.
                result[i] = ((java.lang.Byte.decode("0x" + String(byteArrayOf(bytes[offset]), charset("UTF-8"))).toInt() shl 4).toByte().toInt() xor java.lang.Byte.decode(
                    "0x" + String(byteArrayOf(bytes[offset + 1]), charset("UTF-8"))
                ).toInt()).toByte()
            }
        } catch (e: UnsupportedEncodingException) {
            // On an invalid digit the error is only logged and the partly filled array is
            // returned, with later bytes left at zero.
            AppLogger.logError("HexUtil", "hex string 2 byte array exception : " + e.message)
        } catch (e: NumberFormatException) {
            AppLogger.logError("HexUtil", "hex string 2 byte array exception : " + e.message)
        }
        return result
    }

    @JvmStatic
    fun createQualifiedKey(kClass: KClass<*>, qualifier: Qualifier?, scopeQualifier: Qualifier): String {
        // A null qualifier leaves the middle part empty, e.g. "Foo::scope".
        val id = qualifier?.value ?: ""
        val className = ClassNames.getClassName(kClass)
        return "$className:$id:$scopeQualifier"
    }

    @JvmStatic
    fun isSockNameFailure(e: AssertionError): Boolean {
        LoggerHolder.logger
        // True only when the error has a cause and its message contains the getsockname text.
        return e.cause != null && e.message?.contains("getsockname failed") ?: false
    }

    @JvmStatic
    fun isRtlLanguage(context: Context): Boolean {
        val language = context.resources.configuration.locales[0].language
        // Only the first configured locale is checked; "iw" is Java's legacy code for Hebrew.
        return "ar" == language || "fa" == language || "ug" == language || "ur" == language || "iw" == language
    }

    @JvmStatic
    internal fun outputSink(stream: OutputStream): OutputStreamSink {
        LoggerHolder.logger
        return OutputStreamSink(stream, Timeout())
    }

    @JvmStatic
    @Throws(IOException::class)
    fun socketSink(socket: Socket): Sink {
        LoggerHolder.logger
        val socketTimeout = SocketTimeout(socket)
        // The same SocketTimeout both drives the inner stream sink and wraps it.
        return socketTimeout.sink(OutputStreamSink(socket.getOutputStream(), socketTimeout))
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun fileSource(file: File): StreamSource {
        LoggerHolder.logger
        // Files get no timeout, while generic streams below get a fresh Timeout.
        return StreamSource(FileInputStream(file), Timeout.NONE)
    }

    @JvmStatic
    fun inputSource(stream: InputStream): StreamSource {
        LoggerHolder.logger
        return StreamSource(stream, Timeout())
    }

    @JvmStatic
    @Throws(IOException::class)
    fun socketSource(socket: Socket): Source {
        LoggerHolder.logger
        val socketTimeout = SocketTimeout(socket)
        return socketTimeout.source(StreamSource(socket.getInputStream(), socketTimeout))
    }

    @Throws(IOException::class)
    override fun parse(reader: ValueSource, scale: Float): Any {
        return ValueReader.readValue(reader) * scale
    }
}
