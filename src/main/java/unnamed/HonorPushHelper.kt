/*
 * Singleton that gathers unrelated helpers: it builds an analytics map from a request record,
 * times a POST over a preload or direct path, converts between bytes and hex, deletes and walks
 * file trees, finds a ReactContext from a view, reads a system property by reflection, and
 * computes a viewBox-to-viewport matrix. It also acts as a Pageable with no key and no further
 * pages, and as the push callback for token deletion, where both outcomes are only logged. No
 * member reads pushClient, so the methods share no state.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Matrix
import android.graphics.RectF
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import com.facebook.react.bridge.ReactContext
import com.hihonor.framework.common.ExceptionCode
import com.hihonor.framework.common.Logger
import com.hihonor.framework.common.StringUtils
import com.hihonor.framework.common.hianalytics.LinkedHashMapPack
import com.hihonor.push.sdk.HonorPushCallback
import java.io.File
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

object HonorPushHelper : Pageable, HonorPushCallback<Void?> {
    private const val TAG = "HnPushHelper"

    /**
     * Public mutable slot; no member of this object reads or writes it.
     */
    var pushClient: HonorPushClient? = null

    override fun getPageKey(): String? {
        return null
    }

    override fun hasMore(): Boolean {
        return false
    }

    /**
     * Prefers the live exception: the error code is derived by ExceptionCode and the message is
     * anonymized. Without an exception, the record's stored code and name are used and no message
     * key is added.
     */
    fun buildReportData(record: RequestRecord): LinkedHashMap<String, String> {
        val pack = LinkedHashMapPack()
        val exception = record.exception
        if (exception != null) {
            pack.put("error_code", ExceptionCode.getErrorCodeFromException(exception))
            pack.put("exception_name", exception.javaClass.simpleName)
            pack.put("message", StringUtils.anonymizeMessage(exception.message))
        } else {
            pack.put("error_code", record.errorCode)
            pack.put("exception_name", record.exceptionName)
        }
        try {
            pack.put("domain", URL(record.url).host)
        } catch (e: MalformedURLException) {
            Logger.w("HaReportHelper", "report host MalformedURLException", e)
        }
        pack.put("req_start_time", record.startTime)
        pack.put("req_end_time", record.endTime)
        pack.put("req_total_time", record.totalTime)
        return pack.all
    }

    fun postData(request: PostRequest): PostResult {
        // Every returned PostResult carries the nanoseconds elapsed since this point, failures
        // included.
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        try {
            val preloadUrls = NetSdk.instance.config.preloadUrls.clone()
            val type = request.type
            val url = request.url
            val headers = request.headers
            val body = request.body
            // Type 2 goes to the preload client under a fixed tag whenever preload URLs are
            // configured, and the request URL is then ignored.
            if (type == 2 && preloadUrls.isNotEmpty()) {
                val response = PreloadClient.getInstance().post("preload_url_tag", body, headers)
                return PostResult(response, SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos)
            }
            if (TextUtils.isEmpty(url)) {
                // An empty URL on the direct path yields a result with elapsed time only and no
                // response.
                return PostResult(SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos)
            }
            val response = PostExecutor.execute(url, body, headers)
            return PostResult(response, SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos)
        } catch (e: Throwable) {
            LogUtil.e("NetManager", "postData failE=" + ExceptionFormatter.format(e))
            return PostResult(e, SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos)
        }
    }

    fun logPluginPath(name: String, value: String) {
        AppLogger.logWarn("RnPluginPathUtils", "$name: $value")
    }

    /**
     * Emits two lowercase hex digits per byte; masking with 0xff turns -1 into ff, and padding
     * turns 10 into 0a. Null or empty input gives an empty string.
     */
    fun bytesToHex(bytes: ByteArray?): String {
        if (bytes != null && bytes.isNotEmpty()) {
            val builder = StringBuilder()
            for (i in bytes.indices) {
                val hex = Integer.toHexString(bytes[i].toInt() and 0xff)
                if (hex.length == 1) {
                    builder.append('0')
                }
                builder.append(hex)
            }
            return builder.toString()
        }
        return ""
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. Their results
     * are ignored, so the return value reflects only this file.
     */
    fun deleteRecursive(file: File): Boolean {
        if (file.isDirectory) {
            val files = file.listFiles()
            if (files != null) {
                for (child in files) {
                    deleteRecursive(child)
                }
            }
        }
        return file.delete()
    }

    /**
     * Unwraps at most one ContextWrapper layer. If the result is still not a ReactContext, the
     * cast throws ClassCastException.
     */
    fun getReactContext(view: View): ReactContext {
        var context: Context? = view.context
        if (context !is ReactContext && context is ContextWrapper) {
            context = context.baseContext
        }
        return context as ReactContext
    }

    /**
     * Calls the static get(String, String) of SystemPropertiesEx by reflection with an empty
     * default. A missing class, a missing method or a failed call is logged and yields an empty
     * string. The class object passed as receiver is ignored for a static method.
     */
    fun getSystemProperty(key: String): String {
        val parameterTypes = arrayOf<Class<*>>(String::class.java, String::class.java)
        val args = arrayOf<Any?>(key, "")
        var result: Any? = null
        val clazz: Class<*>? = try {
            Class.forName("com.hihonor.android.os.SystemPropertiesEx")
        } catch (e: ClassNotFoundException) {
            AppLogger.logInfo("Reflect", " err: no class found:com.hihonor.android.os.SystemPropertiesEx")
            null
        }
        if (clazz != null) {
            val declaredMethod: Method? = try {
                clazz.getDeclaredMethod("get", *parameterTypes)
            } catch (e: NoSuchMethodException) {
                AppLogger.logInfo("Reflect", " err: no method found:get")
                null
            }
            if (declaredMethod != null) {
                try {
                    result = declaredMethod.invoke(clazz, *args)
                } catch (e: Exception) {
                    AppLogger.logInfo("Reflect", " err found when invoke:get")
                }
            }
        }
        return if (result != null) result as String else ""
    }

    /**
     * Maps a viewBox onto a viewport in the manner of SVG preserveAspectRatio. meetOrSlice 0 takes
     * the smaller axis scale, 1 the larger, and align "none" keeps both axes independent.
     */
    fun getViewBoxTransform(viewBox: RectF, viewPort: RectF, align: String, meetOrSlice: Int): Matrix {
        val vbX = viewBox.left.toDouble()
        val vbY = viewBox.top.toDouble()
        val vbWidth = viewBox.width().toDouble()
        val vbHeight = viewBox.height().toDouble()
        val eX = viewPort.left.toDouble()
        val eY = viewPort.top.toDouble()
        val eWidth = viewPort.width().toDouble()
        val eHeight = viewPort.height().toDouble()
        var scaleX = eWidth / vbWidth
        var scaleY = eHeight / vbHeight
        var translateX = eX - vbX * scaleX
        var translateY = eY - vbY * scaleY
        // Mode 2 ignores align and forces the smaller uniform scale. Above a scale of 1, the
        // offsets are measured in viewBox units (viewport divided by scale); otherwise they are
        // measured in viewport units.
        if (meetOrSlice == 2) {
            scaleX = Math.min(scaleX, scaleY)
            val offsetY: Double
            if (scaleX > 1.0) {
                translateX -= (eWidth / scaleX - vbWidth) / 2.0
                offsetY = eHeight / scaleX - vbHeight
            } else {
                translateX -= (eWidth - vbWidth * scaleX) / 2.0
                offsetY = eHeight - vbHeight * scaleX
            }
            translateY -= offsetY / 2.0
            scaleY = scaleX
        } else {
            if (align != "none" && meetOrSlice == 0) {
                scaleX = Math.min(scaleX, scaleY)
                scaleY = scaleX
            } else if (align != "none" && meetOrSlice == 1) {
                scaleX = Math.max(scaleX, scaleY)
                scaleY = scaleX
            }
            // Align flags are substring checks, so one string can set both axes. Example: viewBox
            // 0,0 100×50 into 0,0 200×200 with xMidYMid and mode 0 gives scale 2, an x shift of
            // (200−200)/2 = 0 and a y shift of (200−100)/2 = 50.
            if (align.contains("xMid")) {
                translateX += (eWidth - vbWidth * scaleX) / 2.0
            }
            if (align.contains("xMax")) {
                translateX = eWidth - vbWidth * scaleX + translateX
            }
            if (align.contains("YMid")) {
                translateY += (eHeight - vbHeight * scaleY) / 2.0
            }
            if (align.contains("YMax")) {
                translateY = eHeight - vbHeight * scaleY + translateY
            }
        }
        val matrix = Matrix()
        // postTranslate followed by preScale makes each point scale first and translate after.
        matrix.postTranslate(translateX.toFloat(), translateY.toFloat())
        matrix.preScale(scaleX.toFloat(), scaleY.toFloat())
        return matrix
    }

    /**
     * Reads two digits per byte, high nibble first, and integer halving drops an odd trailing
     * digit. Example: "0aFF" becomes 10 and -1. Any non-hex character makes Byte.decode throw, so
     * the whole result is empty.
     */
    fun hexToBytes(hex: String?): ByteArray {
        if (TextUtils.isEmpty(hex)) {
            return ByteArray(0)
        }
        val upper: String
        try {
            upper = hex!!.uppercase(Locale.ENGLISH)
        } catch (e: Throwable) {
            LogUtil.e("HexUtil", "hex string toUpperCase exception : " + e.message)
            return ByteArray(0)
        }
        val length = upper.length / 2
        val result = ByteArray(length)
        try {
            val bytes = upper.toByteArray(charset("UTF-8"))
            for (i in 0 until length) {
                val high = ByteArray(1)
                val index = i * 2
                high[0] = bytes[index]
                val b = (java.lang.Byte.decode("0x" + String(high, charset("UTF-8"))).toInt() shl 4).toByte()
                val low = byteArrayOf(bytes[index + 1])
                result[i] = (b.toInt() xor java.lang.Byte.decode("0x" + String(low, charset("UTF-8"))).toInt()).toByte()
            }
            return result
        } catch (e: UnsupportedEncodingException) {
            LogUtil.e("HexUtil", "hex string 2 byte array exception : " + e.message)
            return ByteArray(0)
        } catch (e: NumberFormatException) {
            LogUtil.e("HexUtil", "hex string 2 byte array exception : " + e.message)
            return ByteArray(0)
        }
    }

    /**
     * Depth-first walk: each directory gets onEnterDirectory before all of its contents and
     * onExitDirectory after them. An unlistable directory still gets both calls.
     */
    fun walkFiles(dir: File, visitor: FileTreeVisitor) {
        visitor.onEnterDirectory(dir)
        val files = dir.listFiles()
        if (files != null) {
            for (child in files) {
                if (child.isDirectory) {
                    walkFiles(child, visitor)
                } else {
                    visitor.onFile(child)
                }
            }
        }
        visitor.onExitDirectory(dir)
    }

    /**
     * The outcome of the token deletion is only logged; requestId and message are unused.
     */
    override fun onFailure(requestId: Int, message: String?) {
        AppLogger.logVerbose(TAG, "delete push token failed")
    }

    override fun onSuccess(data: Void?) {
        AppLogger.logVerbose(TAG, "delete push token success")
    }
}
