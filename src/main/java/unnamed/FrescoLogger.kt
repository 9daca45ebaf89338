/*
 * Groups unrelated helpers in one singleton: a Poly1305 authenticator computed in five 26-bit
 * limbs, a factory that assembles an image loader from memory-cache settings, error and warning
 * loggers, a local-midnight calculator, and a converter from a one-character response body to a
 * Char. computeMac reads the key and message through readLittleEndianUnsigned and writes the tag
 * through writeLittleEndianInt. The formatted loggers call String.format with a null locale, so no
 * localization is applied.
 */
package unnamed

import android.content.Context
import android.util.Log
import coil.ImageLoader
import com.dorbebex.research.R
import java.io.IOException
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import okhttp3.ResponseBody
import retrofit2.Converter

object GooglePositionHelper : SimpleCallback, Converter {

    var cachedInstance: GooglePositionHelper? = null

    @Volatile
    var initialized: Boolean = false

    /**
     * Computes the 16-byte Poly1305 authenticator of [message] under the 32-byte one-time [key].
     */
    fun computeMac(key: ByteArray, message: ByteArray): ByteArray {
        // Only the key length is checked, and the message may be any length. An empty message
        // skips the loop, so h stays 0 and the tag equals the key's last 16 bytes.
        require(key.size == 32) { "The key length in bytes must be 32." }

        // Splits the key's first 16 bytes into five 26-bit limbs of r, using 4-byte reads at
        // offsets 0, 3, 6, 9 and 12 shifted right by 0, 2, 4, 6 and 8 bits. The second mask
        // applies Poly1305's clamping of r.
        val r0 = (readLittleEndianUnsigned(0, key) ushr 0) and 0x3ffffff and 0x3ffffff
        val r1 = (readLittleEndianUnsigned(3, key) ushr 2) and 0x3ffffff and 0x3ffff03
        val r2 = (readLittleEndianUnsigned(6, key) ushr 4) and 0x3ffffff and 0x3ffc0ff
        val r3 = (readLittleEndianUnsigned(9, key) ushr 6) and 0x3ffffff and 0x3f03fff
        val r4 = (readLittleEndianUnsigned(12, key) ushr 8) and 0x3ffffff and 0x00fffff

        // Since 2^130 is 5 modulo the prime 2^130-5, a product that overflows past limb 4 wraps
        // back multiplied by 5, and these precomputed values fold that step into the multiply.
        val s1 = r1 * 5
        val s2 = r2 * 5
        val s3 = r3 * 5
        val s4 = r4 * 5

        // Holds 17 bytes: up to 16 message bytes plus one pad byte.
        val block = ByteArray(17)

        var h0: Long = 0
        var h1: Long = 0
        var h2: Long = 0
        var h3: Long = 0
        var h4: Long = 0

        var offset = 0
        while (offset < message.size) {
            // For example, a 20-byte message gives one full block and then a block with n=4, where
            // block[4]=1 and bytes 5 to 16 are zeroed so that no bytes from the previous block
            // remain. For a full block, block[16]=1 sets bit 128.
            val n = minOf(16, message.size - offset)
            System.arraycopy(message, offset, block, 0, n)
            block[n] = 1
            if (n != 16) {
                Arrays.fill(block, n + 1, 17, 0)
            }

            // Adds the padded block to the accumulator limb by limb. Limb 4 takes bytes 13 to 15,
            // and block[16] shifted left by 24 puts the pad at bit 128 of the whole number.
            h0 += readLittleEndianUnsigned(0, block) ushr (0) and 0x03ffffff
            h1 += readLittleEndianUnsigned(3, block) ushr (2) and 0x03ffffff
            h2 += readLittleEndianUnsigned(6, block) ushr (4) and 0x03ffffff
            h3 += readLittleEndianUnsigned(9, block) ushr (6) and 0x03ffffff
            h4 += (readLittleEndianUnsigned(12, block) ushr (8) and 0x03ffffff) or (block[16].toLong() shl (24))

            // Multiplies h by r modulo 2^130-5 limb by limb. Each d sums five products of values
            // below about 2^27 and 2^29, which stays well within a Long.
            val d0 = h0 * r0 + h1 * s4 + h2 * s3 + h3 * s2 + h4 * s1
            var d1 = h0 * r1 + h1 * r0 + h2 * s4 + h3 * s3 + h4 * s2
            var d2 = h0 * r2 + h1 * r1 + h2 * r0 + h3 * s4 + h4 * s3
            var d3 = h0 * r3 + h1 * r2 + h2 * r1 + h3 * r0 + h4 * s4
            var d4 = h0 * r4 + h1 * r3 + h2 * r2 + h3 * r1 + h4 * r0

            // Carries reduce each d to 26 bits. The carry out of d4 is worth 2^130, so it
            // re-enters h0 multiplied by 5, and one more carry from h0 into h1 keeps h0 within 26
            // bits.
            d1 += d0 ushr 26
            d2 += d1 ushr 26
            d3 += d2 ushr 26
            d4 += d3 ushr 26
            h0 = d0 and 0x03ffffff
            h1 = d1 and 0x03ffffff
            h2 = d2 and 0x03ffffff
            h3 = d3 and 0x03ffffff
            h4 = d4 and 0x03ffffff

            h0 += (d4 ushr 26) * 5
            h1 += (h0 ushr 26)
            h0 = h0 and 0x03ffffff

            offset += 16
        }

        // After the last block, a full carry pass runs so that every limb fits in 26 bits before h
        // is compared with p.
        h2 += (h1 ushr 26)
        h1 = h1 and 0x03ffffff
        h3 += (h2 ushr 26)
        h2 = h2 and 0x03ffffff
        h4 += (h3 ushr 26)
        h3 = h3 and 0x03ffffff
        h0 += (h4 ushr 26) * 5
        h4 = h4 and 0x03ffffff
        h1 += (h0 ushr 26)
        h0 = h0 and 0x03ffffff

        // Computes g = h + 5 - 2^130, which is h - p, so g4 is negative exactly when h < p.
        val g0 = h0 + 5
        val g1 = h1 + (g0 ushr 26)
        val g2 = h2 + (g1 ushr 26)
        val g3 = h3 + (g2 ushr 26)
        val g4 = h4 + (g3 ushr 26) - (1 shl 26)

        // All ones when g4 is negative (keep h), all zeros otherwise (take g).
        val mask = (g4 shr 63)
        val nmask = mask.inv()
        // Selects between h and g with masks rather than a branch.
        h0 = (h0 and mask) or ((g0 and 0x03ffffff) and nmask)
        h1 = (h1 and mask) or ((g1 and 0x03ffffff) and nmask)
        h2 = (h2 and mask) or ((g2 and 0x03ffffff) and nmask)
        h3 = (h3 and mask) or ((g3 and 0x03ffffff) and nmask)
        h4 = (h4 and mask) or ((g4 and 0x03ffffff) and nmask)

        // Repacks the five 26-bit limbs into four 32-bit words. The masks drop bits 128 and 129,
        // because the tag is taken modulo 2^128.
        h0 = ((h0) or (h1 shl (26))) and 0xffffffffL
        h1 = ((h1 ushr 6) or (h2 shl 20)) and 0xffffffffL
        h2 = ((h2 ushr 12) or (h3 shl 14)) and 0xffffffffL
        h3 = ((h3 ushr 18) or (h4 shl 8)) and 0xffffffffL

        // Adds the key's bytes 16 to 31 as a 128-bit number, passing bit 32 of each partial sum on
        // as a carry. The carry out of the top word is dropped.
        var f = h0 + readLittleEndianUnsigned(16, key)
        h0 = f and 0xffffffffL
        f = h1 + readLittleEndianUnsigned(20, key) + (f ushr 32)
        h1 = f and 0xffffffffL
        f = h2 + readLittleEndianUnsigned(24, key) + (f ushr 32)
        h2 = f and 0xffffffffL
        f = h3 + readLittleEndianUnsigned(28, key) + (f ushr 32)
        h3 = f and 0xffffffffL

        val mac = ByteArray(16)
        writeLittleEndianInt(mac, h0, 0)
        writeLittleEndianInt(mac, h1, 4)
        writeLittleEndianInt(mac, h2, 8)
        writeLittleEndianInt(mac, h3, 12)
        return mac
    }

    /**
     * Java callers see this method as create. The results of MemoryCacheFactory,
     * CacheInstanceProvider and OkHttpClientProvider are wrapped in lazy, so each is built only on
     * first access. The defaults, logger and interceptors come from the same settings object.
     */
    @JvmName("create")
    fun buildService(context: Context): RealImageLoader {
        val memoryCacheSettings = ImageLoader.MemoryCacheSettings(context)
        return RealImageLoader(
            memoryCacheSettings.defaults,
            memoryCacheSettings.logger,
            lazy(MemoryCacheFactory(memoryCacheSettings)),
            lazy(CacheInstanceProvider(memoryCacheSettings)),
            lazy(OkHttpClientProvider),
            DefaultEventListenerFactory(),
            memoryCacheSettings.interceptors
        )
    }

    /**
     * The loggers that call Log.println prefix the tag with "unknown:", while those that go
     * through LogPrinter pass the bare tag or simple class name.
     */
    fun logErrorByClass(clazz: Class<*>, message: String) {
        Log.println(Log.ERROR, "unknown:" + clazz.simpleName, message)
    }

    fun logErrorByClassWithThrowable(clazz: Class<*>, message: String, throwable: Throwable) {
        LogPrinter.printWithThrowable(Log.ERROR, clazz.simpleName, message, throwable)
    }

    fun logErrorByClassFormatted(clazz: Class<*>, format: String, vararg args: Any?) {
        val simpleName = clazz.simpleName
        val message = String.format(null as Locale?, format, *args)
        Log.println(Log.ERROR, "unknown:" + simpleName, message)
    }

    fun logError(tag: String, message: String) {
        Log.println(Log.ERROR, "unknown:" + tag, message)
    }

    fun logErrorWithThrowable(tag: String, message: String, throwable: Throwable) {
        LogPrinter.printWithThrowable(Log.ERROR, tag, message, throwable)
    }

    fun logErrorFormatted(tag: String, format: String, vararg args: Any?) {
        val message = String.format(null as Locale?, format, *args)
        Log.println(Log.ERROR, "unknown:" + tag, message)
    }

    /**
     * Returns the start of the local day containing [timeMillis], in seconds.
     */
    fun startOfDaySeconds(timeMillis: Long): Long {
        // Uses the default time zone. Any moment in a local day maps to that day's 00:00:00.000,
        // and integer division by 1000 gives whole seconds.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis / 1000
    }

    override fun onInvoke() {
    }

    /**
     * Returns true only for level 5 or higher, so 2 gives false and 5 gives true.
     */
    fun shouldLogLevel(level: Int): Boolean {
        return 5 <= level
    }

    /**
     * Reads arr[offset] to arr[offset+3], least significant byte first, and throws when fewer than
     * four bytes remain.
     */
    fun readLittleEndianUnsigned(offset: Int, arr: ByteArray): Long {
        // Masking each byte with 0xff stops sign extension. The combined Int is still negative
        // when the top byte is 0x80 or more, so it is widened and masked to 32 bits; for example,
        // bytes 01 00 00 80 give 2147483649.
        val one = (arr[offset].toInt() and 0xff)
        val two = (arr[offset + 1].toInt() and 0xff) shl 8
        val three = (arr[offset + 2].toInt() and 0xff) shl 16
        val four = (arr[offset + 3].toInt() and 0xff) shl 24

        return (one or two or three or four).toLong() and 0xffffffffL
    }

    /**
     * Writes only the low 32 bits of value into dst[offset] to dst[offset+3], least significant
     * byte first; for example, 0x0102 becomes 02 01 00 00.
     */
    fun writeLittleEndianInt(dst: ByteArray, value: Long, offset: Int) {
        var remaining: Long = value
        for (i in ZERO until 4) {
            dst[offset + i] = (remaining and 0xffL).toByte()
            remaining = remaining shr 8
        }
    }

    fun formatVerbose(format: String, arg1: Any?, arg2: Any?, arg3: Any?) {
        if (shouldLogLevel(2)) {
            String.format(null as Locale?, format, arg1, arg2, arg3)
        }
    }

    fun logWarnByClass(clazz: Class<*>, message: String) {
        Log.println(Log.WARN, "unknown:" + clazz.simpleName, message)
    }

    fun logWarnByClassWithException(clazz: Class<*>, message: String, exception: Exception) {
        LogPrinter.printWithThrowable(Log.WARN, clazz.simpleName, message, exception)
    }

    fun logWarnByClassFormatted(clazz: Class<*>, format: String, vararg args: Any?) {
        val simpleName = clazz.simpleName
        val message = String.format(null as Locale?, format, *args)
        Log.println(Log.WARN, "unknown:" + simpleName, message)
    }

    /**
     * The message is tagged with LogSource's simple name rather than a caller-supplied tag.
     */
    fun logWarnFormattedWithException(exception: Exception, format: String, vararg args: Any?) {
        if (shouldLogLevel(5)) {
            logWarnByClassWithException(LogSource::class.java, String.format(null as Locale?, format, *args), exception)
        }
    }

    fun logWarn(tag: String, message: String) {
        Log.println(Log.WARN, "unknown:" + tag, message)
    }

    fun logWarnFormatted(tag: String, format: String, vararg args: Any?) {
        val message = String.format(null as Locale?, format, *args)
        Log.println(Log.WARN, "unknown:" + tag, message)
    }

    /**
     * Writes at ERROR priority with the same "unknown:"-prefixed tag as logErrorFormatted.
     */
    fun logWtfFormatted(tag: String, format: String, vararg args: Any?) {
        val message = String.format(null as Locale?, format, *args)
        Log.println(Log.ERROR, "unknown:" + tag, message)
    }

    @Throws(IOException::class)
    override fun convert(value: Any?): Any? {
        // string() reads the whole body. "x" returns 'x', while "" or "ab" throw IOException.
        val body = (value as ResponseBody).string()
        if (body.length != 1) {
            throw IOException("Expected body of length 1 for Character conversion but was " + body.length)
        }
        return body[0]
    }

    val ZERO = 0x00
}
