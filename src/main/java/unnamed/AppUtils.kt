/*
 * Static helpers keep a lazily created shared instance, pull the host out of http or https URLs,
 * split a two-part semicolon string, and compute screen width in pixels. The instance methods read
 * a response body as one byte and recycle a bitmap.
 */
package unnamed

import android.annotation.TargetApi
import android.content.res.Resources
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.webkit.URLUtil
import okhttp3.ResponseBody
import java.net.MalformedURLException
import java.net.URL

class AppUtils {

    companion object {
        @JvmField
        var defaultInstance: AppUtils? = null

        @JvmField
        var lastTime: Long = 0L

        @JvmField
        var cachedInstance: AppUtils? = null

        @JvmField
        val INSTANCE = AppUtils()

        @JvmStatic
        fun getInstance(): AppUtils? {
            // The first call creates the object and later calls return that same one. It is kept
            // apart from INSTANCE and defaultInstance.
            if (null == cachedInstance) {
                cachedInstance = AppUtils()
            }
            return cachedInstance
        }

        @JvmStatic
        @TargetApi(9)
        fun getHostFromUrl(url: String?): String? {
            // A null or empty input is returned unchanged, so null stays null, while a non-network
            // URL or a malformed one yields an empty string.
            if (url == null || TextUtils.isEmpty(url)) {
                if (!TextUtils.isEmpty("url is null")) {
                    Log.i("UriUtil", LogUtils.formatMessage("url is null"))
                }
                return url
            }
            return try {
                if (!URLUtil.isNetworkUrl(url)) {
                    LogUtils.logWarn("UriUtil", "url don't starts with http or https")
                    ""
                } else {
                    var tmpUrl = url
                    tmpUrl = tmpUrl.replace("[\\\\#]".toRegex(), "/")
                    val host = URL(tmpUrl).host
                    host
                }
            } catch (ex: MalformedURLException) {
                LogUtils.logWarn("UriUtil", "getHostByURI error  MalformedURLException : " + ex.message)
                ""
            }
        }

        @JvmStatic
        fun parsePair(content: String?): Pair<String, String>? {
            val list = content?.split(";")
            // Null is returned unless the split gives exactly two parts: "a;b" gives ("a","b"),
            // "a;" gives ("a",""), and "a" or "a;b;c" give null.
            if (list?.size != 2) {
                return null
            }
            val type = list[0]
            val value = list[1]
            AppLogger.logInfo(TAG, "list = $list, type = $type, value = $value")
            return Pair(type, value)
        }

        private const val TAG = "ExtractQRCodeUtil"

        @JvmStatic
        fun getScreenWidth(resources: Resources): Int {
            val configuration = resources.configuration
            val screenWidthDp = configuration.screenWidthDp
            val density = resources.displayMetrics.density
            // Density-independent width times density, truncated: 360 dp at density 2.75 gives 990
            // px.
            val screenWidth = (screenWidthDp * density).toInt()
            AppLogger.logWarn(
                "HnColumnUtils",
                "getScreenWidth screenWidth：$screenWidth"
            )
            return screenWidth
        }
    }

    fun convert(source: ResponseBody): Byte {
        // Reads the whole body as text and parses it with toByte, which throws
        // NumberFormatException unless the text is an integer from -128 to 127.
        return source.string().toByte()
    }

    fun release(any: Bitmap) {
        any.recycle()
    }
}
