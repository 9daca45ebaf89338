/*
 * Two unrelated roles share this class: as a DnsCache it stores DnsRecord rows in the shared
 * DnsDatabase and reads them back by host, and as a GestureViewHelper it reports pointer-events,
 * clipping and drawing order for React Native views. The companion object holds static helpers:
 * Activity and receiver calls that log failures instead of throwing, 4/8/12 column counts taken
 * from window width, URL and query parsing, string masking and SHA-1 ids for cache keys.
 * initApplication sets `application`, and getWindowBounds falls back to it when no context is
 * given. findModule expects DnsDatabase.INSTANCE.database to be assigned, which the context
 * constructor does on its first run.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.MultiCacheKey
import com.facebook.react.uimanager.PointerEvents
import com.facebook.react.views.view.ReactViewGroup
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.Locale

class DnsCacheHelper private constructor() : DnsCache, GestureViewHelper {

    constructor(context: Context) : this() {
        val dao = DnsDatabase.INSTANCE
        synchronized(dao) {
            // The flag is set only once across all instances, so only the first construction opens
            // the database; later ones log and keep the existing connection.
            if (dao.opened.compareAndSet(false, true)) {
                val helper: SQLiteOpenHelper = DnsDbHelper(context.applicationContext)
                val database = dao.database
                // A database that is already assigned and open is kept; otherwise writableDatabase
                // opens one through the helper.
                if (database == null || !database.isOpen) {
                    dao.database = helper.writableDatabase
                }
            } else {
                LogHelper.i("DnsDao", "open: database is opened.")
            }
        }
    }

    /**
     * Locks on this instance; a null or empty list does nothing, and each record is saved
     * separately through DnsDatabase.save.
     */
    @Synchronized
    override fun setModules(modules: List<DnsRecord>?) {
        if (modules != null && modules.size > 0) {
            for (module in modules) {
                DnsDatabase.INSTANCE.save(module)
            }
        }
    }

    companion object {
        private const val TAG = "SafeIntentUtil"

        @JvmField @Volatile var instance: DnsCacheHelper? = null
        /**
         * Set at most once by initApplication and read by getWindowBounds when it is called with a
         * null context.
         */
        @JvmField @Volatile var application: Application? = null
        /**
         * Built with the private constructor, so it opens no database; initApplication also uses
         * it as the lock object.
         */
        @JvmField val INSTANCE: DnsCacheHelper = DnsCacheHelper()

        @JvmStatic
        fun safeStartActivityForResult(activity: Activity, intent: Intent, requestCode: Int) {
            try {
                activity.startActivityForResult(intent, requestCode)
            } catch (e: Exception) {
                logDebug(TAG, "startActivityForResult fail=$e")
            }
        }

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun hmacAlgorithmName(hash: HashType): String {
            // Keyed by the hash type's declaration order
            return when (hash.ordinal) {
                // For example, ordinal 3 gives "HmacSha256"; any ordinal other than 1, 3 or 4
                // throws.
                1 -> "HmacSha1"
                3 -> "HmacSha256"
                4 -> "HmacSha512"
                else -> throw NoSuchAlgorithmException("hash unsupported for HMAC: $hash")
            }
        }

        @JvmStatic
        fun safeUnregisterReceiver(context: Context, receiver: BroadcastReceiver) {
            try {
                context.unregisterReceiver(receiver)
            } catch (ee: Throwable) {
                logDebug(TAG, "unregisterReceiver failE=$ee")
            }
        }

        @JvmStatic
        fun securityError(tag: String, message: String) {
            Log.e("SecurityComp10200303: " + tag, message)
        }

        @JvmStatic
        fun securityInfo(tag: String, message: String) {
            Log.i("SecurityComp10200303: " + tag, message)
        }

        @JvmStatic
        fun logSecurityError(tag: String, message: String) = securityError(tag, message)

        @JvmStatic
        fun maskSecret(visibleCount: Int, s: String?): String? = maskString(visibleCount, s)

        @JvmStatic
        fun getUrlFileName(url: String): String = fileNameFromUrl(url)

        /** Picks array[0], [1] or [2] for a 4, 8 or 12 column layout; missing entries are -1. */
        @JvmStatic
        fun valueForColumnCount(context: Context, array: IntArray): Int {
            // Example: with array [2, 3] on a window 900dp wide, the count is 12, and since there
            // is no third entry the result is -1.
            val length = array.size
            val small = if (length > 0) array[0] else -1
            val medium = if (length > 1) array[1] else -1
            val large = if (length > 2) array[2] else -1
            return when (computeColumnCount(context)) {
                8 -> medium
                12 -> large
                else -> small
            }
        }

        /** Replaces all but the last max(visibleCount, 4) characters with '*'. */
        @JvmStatic
        @JvmOverloads
        fun maskString(visibleCount: Int, s: String?): String? {
            // Example: visibleCount 2 and "abcdefgh" give max 4 and "****efgh"; null, empty and
            // strings of length 4 or less come back unchanged.
            val max = Math.max(visibleCount, 4)
            return if (!s.isNullOrEmpty() && s.length > max) {
                s.replaceRange(0, s.length - max, "*".repeat(s.length - max))
            } else s
        }

        @JvmStatic
        fun safeFinishActivity(activity: Activity) {
            try {
                activity.finish()
            } catch (e: Exception) {
                logDebug(TAG, "finishActivity fail=$e")
            }
        }

        @JvmStatic
        fun logStackTrace(elements: Array<StackTraceElement>) {
            for (element in elements) {
                element.toString()
            }
        }

        /** Lower-cased last path segment of [url], without fragment and query. */
        @JvmStatic
        fun fileNameFromUrl(url: String): String {
            var name = url.lowercase(Locale.getDefault())
            if (TextUtils.isEmpty(name)) {
                return ""
            }
            // A '#' at index 0 is not stripped, because only indexes above 0 count.
            val hashIndex = name.lastIndexOf('#')
            if (hashIndex > 0) {
                name = name.substring(0, hashIndex)
            }
            val slashIndex = name.lastIndexOf("/")
            val queryIndex = name.lastIndexOf('?')
            if (queryIndex > 0 && queryIndex > slashIndex) {
                name = name.substring(0, queryIndex)
            } else if (slashIndex > 0) {
                // With no query after the last '/', the call repeats on the text after that slash;
                // that text holds no '/', so the next call ends the recursion.
                return fileNameFromUrl(name.substring(slashIndex + 1))
            }
            val lastSlash = name.lastIndexOf('/')
            if (lastSlash >= 0) {
                name = name.substring(lastSlash + 1)
            }
            return name
        }

        @JvmStatic
        @JvmOverloads
        fun getColumnCount(context: Context?): Int {
            return computeColumnCount(context)
        }

        /** 4, 8 or 12 columns for window widths below 600dp, below 840dp and above. */
        @JvmStatic
        fun computeColumnCount(context: Context?): Int {
            val resources = context?.resources
            if (context != null) {
                // Records the Application so later calls with a null context can still reach the
                // WindowManager.
                initApplication(context)
            }
            val density = resources?.displayMetrics?.density ?: 0.0f
            var rect = getWindowBounds(context)
            // An empty window rect (no context and no Application) falls back to the display
            // metrics from resources.
            if (rect.width() <= 0) {
                rect = getDisplayBounds(resources)
            }
            // Without resources the density is 0 and the width is taken as 360dp, which gives 4
            // columns. Example: 1600px at density 2.0 is 800dp, which gives 8 columns.
            val widthDp = if (density > 0.0f) (rect.width() / density).toInt() else 360
            if (density > 0.0f) {
                rect.height()
            }
            val columns = if (widthDp < 600) 4 else if (widthDp < 840) 8 else 12
            // Computed but unused
            rect.width()
            rect.height()
            dpToPx(resources, if (columns == 8 || columns == 12) 24 else 16)
            dpToPx(resources, 12)
            return columns
        }

        @JvmStatic
        fun dpToPx(resources: Resources?, dp: Int): Int {
            val density = resources?.displayMetrics?.density ?: 0.0f
            // Adding 0.5 rounds to the nearest pixel: 12dp at density 1.5 is 18.0 + 0.5, which
            // truncates to 18. Null resources give 0.
            return (dp * density + 0.5).toInt()
        }

        @JvmStatic
        fun getResourceIds(key: CacheKey): ArrayList<String> {
            try {
                val ids: ArrayList<String>
                // A MultiCacheKey yields one SHA-1 id per sub-key, in order; a single key yields
                // its URI string only when it is flagged as a debugging resource id.
                if (key is MultiCacheKey) {
                    val keys: List<CacheKey> = key.cacheKeys
                    ids = ArrayList(keys.size)
                    for (i in keys.indices) {
                        ids.add(secureHashKey(keys[i]))
                    }
                } else {
                    ids = ArrayList(1)
                    ids.add(if (key.isResourceIdForDebugging) key.uriString else secureHashKey(key))
                }
                return ids
            } catch (e: UnsupportedEncodingException) {
                // An UnsupportedEncodingException from hashing is rethrown unchecked, so callers
                // never have to catch it.
                throw RuntimeException(e)
            }
        }

        @JvmStatic
        fun getDisplayBounds(resources: Resources?): Rect {
            if (resources != null) {
                val displayMetrics = resources.displayMetrics
                if (displayMetrics != null) {
                    return Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
                }
            }
            return Rect()
        }

        @JvmStatic
        fun getWindowBounds(context: Context?): Rect {
            val ctx = context ?: application
            val systemService = ctx?.getSystemService(Context.WINDOW_SERVICE)
            val manager = systemService as? WindowManager
            var rect: Rect? = null
            if (manager != null) {
                // API 30 and later read the current window's bounds; older versions use the real
                // display size, which includes system bars.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    rect = manager.currentWindowMetrics.bounds
                } else {
                    val metrics = DisplayMetrics()
                    manager.defaultDisplay.getRealMetrics(metrics)
                    rect = Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
                }
            }
            return rect ?: Rect()
        }

        @JvmStatic
        fun safeGetStringExtra(intent: Intent?, key: String): String? {
            if (intent == null) {
                logDebug(TAG, "getStringExtra -- intent is null")
                return null
            }
            // Any exception while reading extras is logged and gives null, the same as a null
            // intent.
            return try {
                intent.getStringExtra(key)
            } catch (e: Exception) {
                logDebug(TAG, "getStringExtra -- Exception:$e")
                null // 返回默认值或处理异常
            }
        }

        @JvmStatic
        fun initApplication(context: Context) {
            // Double-checked: the volatile field lets calls after the first skip the lock. If the
            // application context is not an Application, the field stays null and the next call
            // tries again.
            if (application == null) {
                synchronized(INSTANCE) {
                    if (application == null) {
                        val applicationContext = context.applicationContext
                        if (applicationContext is Application) {
                            application = applicationContext
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun isEmpty(sequence: CharSequence?): Boolean {
            return sequence == null || sequence.length == 0
        }

        /**
         * 解析形如: "768:1080:100" 这样的字符串
         * 规则：
         * - 最多取 3 个
         * - 从已解析的个数起，缺失项（-1）使用前一项的值填充；第一个缺失时，留作 -1
         */
        @JvmStatic
        fun parseColonInts(param: String): IntArray {
            val result = IntArray(3) { -1 }
            // Blank input gives [-1, -1, -1].
            if (param.isEmpty() || param.isBlank()) return result

            var validCount = 0
            param.split(":").forEachIndexed { idx, token ->
                if (idx >= 3) return@forEachIndexed // 只取前三项
                if (token.isNotEmpty()) {
                    // A token that is not a number throws inside toInt before the assignment, so
                    // its slot stays -1 and validCount is not increased.
                    runCatching {
                        result[idx] = token.toInt()
                        validCount++
                    }
                }
            }

            // 填充缺失位置：若前一个存在则使用前一个值，否则保持 -1
            for (i in validCount until 3) {
                // Example: "abc:5" gives [-1, 5, -1] with validCount 1; filling from index 1 keeps
                // 5 and copies it into index 2, giving [-1, 5, 5]. "768::100" gives validCount 2,
                // so only index 2 is checked and the result stays [768, -1, 100].
                if (i > 0 && result[i] == -1) {
                    result[i] = result[i - 1]
                }
            }
            return result
        }

        @JvmStatic
        fun safeRegisterReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter,
                                 isInt: Boolean
        ) {
            try {
                // On API 34 and later the three-argument overload is required; isInt true
                // registers the receiver as exported, false as not exported. The outer catch
                // covers this path, and the inner catch covers the older path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // Android 14 (API level 34) 及以上版本
                    // 需要明确指定 Receiver 是否导出

                    val flag = if (isInt) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED;
                    context.registerReceiver(receiver, filter, flag)
                } else {
                    // 低于 Android 14 版本

                    try {
                        context.registerReceiver(receiver, filter)
                    } catch (ee: Throwable) {
                        logDebug(TAG, "old registerReceiver failE=$ee")
                    }

                }
            } catch (ee: Throwable) {
                logDebug(TAG, "registerReceiver failE=$ee")
            }
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun secureHashKey(key: CacheKey): String {
            // SHA-1 gives 20 bytes, which become 27 Base64 characters without padding.
            val bytes = key.uriString.toByteArray(Charsets.UTF_8)
            try {
                val digest = MessageDigest.getInstance("SHA-1")
                digest.update(bytes, 0, bytes.size)
                // URL_SAFE | NO_WRAP | NO_PADDING
                return Base64.encodeToString(digest.digest(), 11)
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }
        }

        /** Decoded query parameters in order; parameters with an empty name are skipped. */
        @JvmStatic
        fun parseQuery(uri: Uri): Map<String, String> {
            val encodedQuery = uri.encodedQuery ?: return Collections.emptyMap()
            val map = LinkedHashMap<String, String>()
            var start = 0
            // do-while handles the first pair even for an empty query: "" yields an empty name,
            // which is skipped, and the map stays empty.
            do {
                var end = encodedQuery.indexOf('&', start)
                if (end == -1) {
                    end = encodedQuery.length
                }
                var separator = encodedQuery.indexOf('=', start)
                // An '=' found past this pair's '&' belongs to a later pair, so this pair has no
                // value and maps to "".
                if (separator > end || separator == -1) {
                    separator = end
                }
                val name = encodedQuery.substring(start, separator)
                if (!TextUtils.isEmpty(name)) {
                    val value = if (separator == end) "" else encodedQuery.substring(separator + 1, end)
                    // Example: "a=1&b&=x&a=2" gives {a=2, b=""}. "=x" is dropped for its empty
                    // name, and the second "a" replaces the value but keeps the first entry's
                    // position.
                    map[Uri.decode(name)] = Uri.decode(value)
                }
                // A trailing '&' makes start equal the length, which ends the loop.
                start = end + 1
            } while (start < encodedQuery.length)
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun safeStartActivity(context: Context, intent: Intent) {
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                logDebug(TAG, "startActivity fail=$e")
            }
        }
    }

    /**
     * Queries dns_data for the single given host and returns the first row as a DnsRecord; it
     * returns null if there are no rows, the database is closed or the query throws.
     */
    override fun findModule(name: String?): DnsRecord? {
        val hosts = Collections.singletonList(name).toTypedArray()
        val dao = DnsDatabase.INSTANCE
        // If the database was never assigned, the !! throws here before the open check is reached.
        val list: List<DnsRecord> = if (!dao.database!!.isOpen) {
            LogHelper.w("DnsDao", "queryAll: The database is closed. it should be open.")
            emptyList()
        } else {
            val placeholders = Array(hosts.size) { "?" }
            try {
                dao.database!!.query(
                    "dns_data",
                    arrayOf("host", "ips", "dns_type", "ttl", "dns_server_ip", "modify_time"),
                    "host in(" + placeholders.joinToString(",") + ")", hosts, null, null, null
                )?.use { cursor ->
                    val records = ArrayList<DnsRecord>()
                    while (cursor.moveToNext()) {
                        val builder = ConfigItem.Builder(cursor.getString(cursor.getColumnIndex("host")))
                        val ips = cursor.getString(cursor.getColumnIndex("ips"))
                        if (ips != null && ips.isNotEmpty()) {
                            builder.ips = Arrays.asList(*ips.split(";").dropLastWhile { it.isEmpty() }.toTypedArray())
                        }
                        builder.dnsType = cursor.getInt(cursor.getColumnIndex("dns_type"))
                        // Stored TTLs below 60 are raised to 60; a row with ttl 30 gets 60.
                        builder.ttl = maxOf(60L, cursor.getInt(cursor.getColumnIndex("ttl")).toLong())
                        builder.dnsServerIp = cursor.getString(cursor.getColumnIndex("dns_server_ip"))
                        builder.modifyTime = cursor.getLong(cursor.getColumnIndex("modify_time"))
                        builder.cached = true
                        records.add(DnsRecord(builder))
                    }
                    records
                } ?: emptyList()
            } catch (e: Exception) {
                LogHelper.w("DnsDao", "query: " + e.message)
                emptyList()
            }
        }
        return if (list.size > 0) list[0] else null
    }

    override fun getPointerEventsConfig(view: View): Int {
        var pointerEvents = PointerEvents.AUTO
        if (view is PointerEventsProvider) {
            pointerEvents = view.pointerEvents
        }
        // A disabled view changes only the AUTO and BOX_ONLY modes; every other mode, including on
        // disabled views, goes through the ordinal mapping below.
        if (!view.isEnabled) {
            if (pointerEvents == PointerEvents.AUTO) {
                return 2
            }
            if (pointerEvents == PointerEvents.BOX_ONLY) {
                return 1
            }
        }

        // Keyed by the pointer-events mode's declaration order
        return when (pointerEvents.ordinal) {
            // Each ordinal n maps to the code n + 1.
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun isClippingChildren(view: ViewGroup): Boolean {
        if (view.clipChildren) {
            return true
        }
        // A view that does not set clipChildren still counts as clipping if it is a ReactViewGroup
        // whose overflow is "hidden".
        return if (view is ReactViewGroup) {
            "hidden" == view.overflow
        } else false
    }

    override fun getChildInDrawingOrderAt(parent: ViewGroup, index: Int): View {
        // For React view groups, index is a position in z-index drawing order and is mapped to the
        // real child index; other groups use it directly.
        return if (parent is ReactViewGroup) {
            parent.getChildAt(parent.getZIndexMappedChildIndex(index))
        } else {
            parent.getChildAt(index)
        }
    }
}
