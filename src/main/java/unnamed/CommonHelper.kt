/*
 * Groups standalone helpers: expiry checks against the current clock, an https host whitelist test
 * by SHA-256 comparison, URL origin building, Koin lookup for component callbacks, pointer
 * averaging for touch events, quiet closing of cursors and streams, and the ScalarOperation
 * scaling hook. The methods don't call one another. whitelistHashes is the one field, and only
 * isUrlInWhitelist reads it.
 */
package unnamed

import android.content.ComponentCallbacks
import android.database.Cursor
import android.text.TextUtils
import android.view.MotionEvent
import android.webkit.URLUtil
import com.hihonor.framework.common.Logger
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.net.URISyntaxException
import java.util.Locale
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

object CommonHelper : ScalarOperation {
    /**
     * Only the first entry is read, and it is compared with sha256Hex of a host or of its last two
     * labels.
     */
    @JvmField
    val whitelistHashes: Array<String> =
        arrayOf("4e48ff7f9b45b65bffd4e273652c864f458cc756f28895c17658144b7324f68e");

    /**
     * Null counts as expired. A time equal to the current millis is still not expired, because the
     * difference must be negative to return true.
     */
    @JvmStatic
    fun isExpired(expireTime: Long?): Boolean {
        if (expireTime == null) {
            Logger.v("e", "Method isTimeExpire input param expireTime is null.")
            return true
        }

        try {
            val current = System.currentTimeMillis()
            if (expireTime - current >= 0) {
                Logger.v("e", "isSpExpire false.")
                return false
            }
            Logger.v("e", "isSpExpire true.")
            return true
        } catch (e: NumberFormatException) {
            Logger.v("e", "isSpExpire spValue NumberFormatException.")
            return true
        }
    }

    // Treats the time as expired once it is less than five minutes away.
    @JvmStatic
    fun isExpiringSoon(expireTime: Long?): Boolean {
        if (expireTime == null) {
            Logger.v("e", "Method isTimeWillExpire input param expireTime is null.")
            return true
        }

        try {
            val current = System.currentTimeMillis()
            // 300000 ms; with expireTime = now + 240000 the difference is 240000 - 300000 < 0, so
            // it returns true.
            val advanceTime = 1000 * 60 * 5
            if (expireTime - (current + advanceTime) >= 0) {
                Logger.v("e", "isSpExpire false.")
                return false
            }
            return true
        } catch (e: NumberFormatException) {
            Logger.v("e", "isSpExpire spValue NumberFormatException.")
            return true
        }
    }

    // Accepts an https host whose hash is whitelisted, or a subdomain of a whitelisted last-two-labels domain.
    @JvmStatic
    fun isUrlInWhitelist(url: String?): Boolean {
        // The subdomain prefix, including its trailing dot, may only contain letters, digits, dots
        // and hyphens.
        val idReg = "^[A-Za-z0-9.-]+$".toRegex()
        val whitelistHash = whitelistHashes[0]
        var urlSteam: String? = url

        if (url.isNullOrEmpty()) {
            SdkLogger.logWarn("UriUtil", "url is null")
        } else {
            urlSteam = try {
                // URLUtil.isNetworkUrl accepts http and https, and the case-insensitive http:
                // check then rejects plain http; a rejected or unparsable URL leaves a null host,
                // which returns false below.
                if (URLUtil.isNetworkUrl(url) && !url.lowercase(Locale.US).startsWith("http:")) {
                    URI(url).host
                } else {
                    SdkLogger.logError("UriUtil", "url don't starts with https")
                    null
                }
            } catch (e: URISyntaxException) {
                SdkLogger.logError("UriUtil", "getHostByURI error : " + AppContext.formatThrowable(e))
                null
            }
        }

        if (urlSteam.isNullOrEmpty() || TextUtils.isEmpty(whitelistHash)) {
            SdkLogger.logError("UriUtil", "url or whitelistHash is null")
            return false
        }

        val urlLastNStr: String = if (!TextUtils.isEmpty(urlSteam)) {
            // Splits the host on dots and joins the last two labels, e.g. "m.example.com" gives
            // "example.com"; a host with a single label gives "", which returns false.
            val indexArray = urlSteam.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (indexArray.size < 2) {
                ""
            } else {
                StringBuffer().append(indexArray[indexArray.size - 2])
                    .append(".")
                    .append(indexArray[indexArray.size - 1]).toString()
            }
        } else {
            SdkLogger.logWarn("UriUtil", "url is null")
            urlSteam
        }

        if (TextUtils.isEmpty(urlLastNStr)) {
            SdkLogger.logError("UriUtil", "get urlLastNStr is null")
            return false
        }

        // An exact host hash match accepts at once. Otherwise, when the last two labels match, the
        // remaining prefix must end with a dot and fit idReg, e.g. "m.example.com" leaves "m.",
        // which passes.
        if (whitelistHash == SecureHashHelper.sha256Hex(urlSteam)) {
            return true
        } else if (whitelistHash == SecureHashHelper.sha256Hex(urlLastNStr)) {
            try {
                val id = urlSteam.substring(0, urlSteam.length - urlLastNStr.length)
                return if (id.endsWith(".")) {
                    id.matches(idReg)
                } else {
                    false
                }
            } catch (e: IndexOutOfBoundsException) {
                SdkLogger.logError("UriUtil", "IndexOutOfBoundsException" + AppContext.formatThrowable(e));
                return false
            } catch (e: Exception) {
                SdkLogger.logError("UriUtil", "Exception : " + AppContext.formatThrowable(e));
                return false
            }
        } else {
            return false
        }
    }

    @JvmStatic
    @Throws(URISyntaxException::class)
    fun getOrigin(url: String): String {
        val uri = URI(url)
        val sb = StringBuilder()

        sb.append(uri.scheme)
        sb.append("://")
        sb.append(uri.host)

        val port = uri.port
        if (port != -1) {
            sb.append(":$port")
        }
        return sb.toString()
    }

    /**
     * A KoinComponent supplies its own Koin; any other receiver falls back to FileUtils.koin and
     * throws IllegalStateException when that is null.
     */
    @JvmStatic
    fun ComponentCallbacks.resolveKoin(): Koin {
        if (this is KoinComponent) {
            return this.getKoin()
        }
        return FileUtils.koin
            ?: throw IllegalStateException("KoinApplication has not been started")
    }

    /**
     * During ACTION_POINTER_UP the lifting pointer is left out: with x values 10, 20 and 60 and
     * index 1 lifting, the result is (10 + 60) / 2 = 35. Without allPointers, it uses the last
     * pointer, or the one before it if the last is lifting.
     */
    @JvmStatic
    fun getAverageX(event: MotionEvent, allPointers: Boolean): Float {
        var sumX = 0f
        val pointerCount: Int = event.getPointerCount()
        val stopPointerIndex = if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            event.getActionIndex()
        } else {
            -1
        }
        var count = 0
        if (allPointers) {
            for (i in 0 until pointerCount) {
                if (i == stopPointerIndex) continue
                count++
                sumX += event.getX(i)
            }
        } else {
            val i = pointerCount - 1
            sumX = event.getX(if (i == stopPointerIndex) i - 1 else i)
            count = 1
        }

        return sumX / count
    }

    /**
     * Same rules as getAverageX, applied to the y coordinates.
     */
    @JvmStatic
    fun getAverageY(event: MotionEvent, allPointers: Boolean): Float {
        var sumY = 0f
        val pointerCount: Int = event.getPointerCount()
        val stopPointerIndex = if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            event.getActionIndex()
        } else {
            -1
        }
        var count = 0
        if (allPointers) {
            for (i in 0 until pointerCount) {
                if (i == stopPointerIndex) continue
                count++
                sumY += event.getY(i)
            }
        } else {
            val i = pointerCount - 1
            sumY = event.getY(if (i == stopPointerIndex) i - 1 else i)
            count = 1
        }

        return sumY / count
    }

    /**
     * Close failures are logged, not thrown: IOException at debug level, any other Exception at
     * info level with its message.
     */
    @JvmStatic
    fun Cursor.closeCursorSafely() {
        try {
            close()
        } catch (e: IOException) {
            AppLogger.logDebug("IoExts", "close Cursor IOException")
        } catch (e: Exception) {
            AppLogger.logInfo("IoExts", ExceptionFormatter.appendMessage(e, StringBuilder("Cursor Exception: ")))
        }
    }

    /**
     * Only IOException is caught here, so other exceptions from close reach the caller.
     */
    @JvmStatic
    fun FileOutputStream.closeFileOutputStreamSafely() {
        try {
            close()
        } catch (e: IOException) {
            AppLogger.logDebug("IoExts", "close FileOutputStream IOException")
        }
    }

    /**
     * Logs the same way as the cursor variant, catching both IOException and other exceptions.
     */
    @JvmStatic
    fun InputStream.closeInputStreamSafely() {
        try {
            close()
        } catch (e: IOException) {
            AppLogger.logDebug("IoExts", "close InputStream IOException")
        } catch (e: Exception) {
            AppLogger.logInfo("IoExts", ExceptionFormatter.appendMessage(e, StringBuilder("InputStream Exception: ")))
        }
    }

    /**
     * Multiplies the value read from the resource by factor and rounds to the nearest whole
     * number, so 7 with factor 1.5 gives 10.5, which rounds to 11; read errors surface as
     * IOException.
     */
    @Throws(IOException::class)
    override fun applyScale(resource: ValueSource, factor: Float): Any {
        return Math.round(ValueReader.readValue(resource) * factor)
    }
}
