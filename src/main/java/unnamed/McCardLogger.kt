/*
 * Holds process-wide state for the member-card code: the Application, a log interceptor, and debug
 * and error flags. It also offers logging helpers, screen measurement and content Uri path lookup.
 * The reportMessage helpers prefix each message with a method, file and line taken from the
 * current stack. Screen helpers prefer the current window bounds and fall back to display metrics
 * when those bounds are empty. Several of them call initApplication, so that a later call without
 * a Context can still reach the WindowManager through the stored Application. Path lookup turns
 * document, content and file Uris into a filesystem path by querying the _data column.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.io.Serializable

object McCardLogger {
    /**
     * Written once by initApplication; volatile so its unlocked first check sees a value stored
     * under the lock by another thread.
     */
    @JvmField
    @Volatile
    var application: Application? = null

    @JvmField
    var logger: LogInterceptor? = null

    @JvmField
    var state: HostUrlProvider? = null

    @JvmField
    var unusedFlag: Boolean = false

    /**
     * Every helper that reports through logger checks this first, except logSafe.
     */
    @JvmField
    var debugEnabled: Boolean = false

    /**
     * printError prints stack traces only while this is true.
     */
    @JvmField
    var errorLogging: Boolean = false

    /** The logger and the log calls under the names the member-card views and pages use. */
    val interceptor: LogInterceptor? get() = logger

    /**
     * Through this wrapper, index 2 in getCallerLocation lands on whoever called callerInfo.
     */
    fun callerInfo(): String = getCallerLocation()

    @JvmStatic
    fun logSerializableValue(obj: Serializable?) = logSerializable(obj)

    @JvmStatic
    fun log(tag: String, msg: String) = logWithArgs(tag, msg)

    fun i(tag: String, msg: String) = logWithArgs(tag, msg)

    /**
     * The format runs before logString checks debugEnabled, so a format that does not match its
     * arguments throws even with logging off.
     */
    @JvmStatic
    fun logMessageArgs(format: String, vararg args: Any?) = logString(String.format(format, *args))

    /**
     * A Throwable is Serializable, so this reports only its toString and not its stack trace.
     */
    fun logException(throwable: Throwable) = logSerializable(throwable)

    fun logDebug(msg: String) = logString(msg)

    @JvmStatic
    fun logString(msg: String) {
        // The message, including the stack walk, is built only after this check passes.
        if (debugEnabled) {
            val logInterceptor = logger
            logInterceptor?.reportMessage("McCardLog: ${getCallerLocation()}${msg.toString()}")
        }
    }

    /**
     * A null message is reported as the text null rather than skipped.
     */
    fun logNullableString(msg: String?) {
        if (debugEnabled) {
            val logInterceptor = logger
            logInterceptor?.reportMessage("McCardLog: ${getCallerLocation()}${if (msg != null) msg.toString() else "null"}")
        }
    }

    @JvmStatic
    fun logMessage(msgBuilder: Serializable?) {
        if (debugEnabled) {
            val logInterceptor = logger
            logInterceptor?.reportMessage("McCardLog: ${getCallerLocation()}${if (msgBuilder != null) msgBuilder.toString() else "null"}")
        }
    }

    /**
     * deepToString expands nested arrays, e.g. logArgsValue("bind", 1, intArrayOf(2, 3)) reports
     * "bind ==> [1, [2, 3]]".
     */
    fun logArgsValue(methodName: String, vararg params: Any?) {
        if (debugEnabled) {
            val logInterceptor = logger
            logInterceptor?.reportMessage("McCardLog: ${getCallerLocation()}$methodName ==> ${java.util.Arrays.deepToString(params)}")
        }
    }

    fun logArgs(methodName: String, vararg params: Any?) {
        if (debugEnabled) {
            val logInterceptor = logger
            logInterceptor?.reportMessage("McCardLog: ${getCallerLocation()}$methodName ==> ${java.util.Arrays.deepToString(params)}")
        }
    }

    /**
     * Skips reportMessage and adds no caller prefix; the value is cast to McLogPrinter, and
     * nothing is printed when that value is null.
     */
    @JvmStatic
    fun logTagged(methodName: String, msg: String) {
        if (debugEnabled) {
            val logInterceptor = logger
            if (logInterceptor != null) {
                (logInterceptor.sl as McLogPrinter?)?.log(methodName, msg)
            }
        }
    }

    @JvmStatic
    fun logSafe(methodName: String, vararg params: Any?) {
        val logInterceptor = logger
        logInterceptor?.reportMessage("McCardLogSafe: ${getCallerLocation()}$methodName ==> ${java.util.Arrays.deepToString(params)}")
    }

    @JvmStatic
    fun logSerializable(obj: Serializable?) {
        if (debugEnabled) {
            val logInterceptor = logger
            logInterceptor?.reportMessage("McCardLog: ${getCallerLocation()}${if (obj != null) obj.toString() else "null"}")
        }
    }

    @JvmStatic
    fun logWithArgs(prefix: String, vararg args: Any?) {
        if (debugEnabled) {
            val logInterceptor = logger
            logInterceptor?.reportMessage("McCardLog: ${getCallerLocation()}$prefix ==> ${java.util.Arrays.deepToString(args)}")
        }
    }

    fun getCallerLocation(): String {
        // Index 0 is this method and 1 its direct caller, so 2 is the caller's caller, formatted
        // like "onBind(CardView.kt:42) ". For a direct call to logString that is the code that
        // logged, while for wrappers such as log, i or logDebug it is the wrapper.
        val element = Throwable().stackTrace[2]
        return "${element.methodName}(${element.fileName}:${element.lineNumber}) "
    }

    @JvmStatic
    fun isAsciiLetter(c: Char): Boolean {
        return (c in 'a'..'z') || (c in 'A'..'Z')
    }

    @JvmStatic
    fun isAlnumRange(input: CharSequence, start: Int, end: Int, minLen: Int, maxLen: Int): Boolean {
        if (end >= input.length) return false
        val len = end - start + 1
        if (len !in minLen..maxLen) return false
        for (i in start..end) {
            val c = input[i]
            if (!isAsciiLetter(c) && c !in '0'..'9') return false
        }
        return true
    }

    @JvmStatic
    fun parseSizes(value: String): IntArray {
        val result = intArrayOf(-1, -1, -1)
        if (value.isEmpty() || value.isBlank()) {
            return result
        }
        var count = 0
        val tokens = value.split(":")
        var index = 0
        while (index < tokens.size) {
            val token = tokens[index]
            if (index < 3 && token.isNotEmpty()) {
                try {
                    result[index] = token.toInt()
                    count += 1
                } catch (e: Throwable) {
                }
            }
            index += 1
        }
        // Filling starts at the count of parsed tokens and copies the previous slot into any -1
        // slot. So "12:16" gives [12, 16, 16], "24" gives [24, 24, 24], and "a:5" gives [-1, 5,
        // 5].
        var i = count
        while (i < 3) {
            if (i > 0) {
                val prev = result[i]
                if (prev == -1) {
                    result[i] = result[i - 1]
                }
            }
            i += 1
        }
        return result
    }

    @JvmStatic
    fun printError(throwable: Throwable) {
        if (errorLogging) {
            throwable.printStackTrace()
        }
    }

    @JvmStatic
    fun initApplication(context: Context) {
        if (application != null) return
        synchronized(this) {
            if (application != null) return

            val appContext = context.applicationContext
            if (appContext is Application) {
                application = appContext
            }
        }
    }

    /**
     * Reads the _data column of the first row. It returns null when the uri or context is null,
     * when no row matches, or when the query throws, which is logged.
     */
    fun queryFilePath(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        uri ?: return null
        var cursor: Cursor? = null
        var path: String? = null
        val projection = arrayOf("_data")
        try {
            cursor = context?.contentResolver?.query(uri, projection, selection, selectionArgs, null as String?)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(projection[0])
                path = cursor.getString(columnIndex)
            }
        } catch (e: Exception) {
            AppLogger.logDebug("UriUtil", "e.message = ${e.message}")
        } finally {
            if (cursor != null) {
                // Done in finally, so the cursor is closed whether the read succeeds or throws.
                with(CommonHelper) { cursor.closeCursorSafely() }
            }
        }
        return path
    }

    @JvmStatic
    fun dpToPx(resources: Resources?, dp: Int): Int {
        val density = resources?.displayMetrics?.density ?: 0f
        return (dp * density + 0.5).toInt()
    }

    @JvmStatic
    @JvmOverloads
    fun getScreenHeight(context: Context?): Int {
        hasDisplayCutout(context)
        val bounds = getWindowBounds(context)
        val height = bounds.height()
        // A height of 0 or less, e.g. with no context and no stored application, falls back to the
        // display metrics height.
        return if (height <= 0) {
            getScreenRect(context?.resources).height()
        } else {
            height
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getScreenWidth(context: Context?, returnFullWidth: Boolean = false): Int {
        val activity = getActivity(context)
        val isInMultiWindowMode = activity?.isInMultiWindowMode ?: false
        val bounds = getWindowBounds(context)
        var width = bounds.width()
        // Only in landscape, outside multi-window mode and when returnFullWidth is false, the
        // largest safe cutout inset is subtracted. For example, 2400 px wide with a 90 px left
        // inset returns 2310.
        if (!returnFullWidth && !isInMultiWindowMode && bounds.width() > bounds.height()) {
            val ctx = getActivity(context)
            if (ctx != null) {
                val insets = WindowInsetsCompat(ViewCompat.getRootWindowInsets(ctx.window.decorView))
                val hasCutout = insets.isVisible(WindowInsetsCompat.Type.displayCutout())
                val cutout = insets.displayCutout
                if (hasCutout && cutout != null) {
                    val cutoutSize = maxOf(cutout.safeInsetTop, cutout.safeInsetBottom, cutout.safeInsetLeft, cutout.safeInsetRight)
                    width -= cutoutSize
                }
            }
        }
        return if (width <= 0) {
            getScreenRect(context?.resources).width()
        } else {
            width
        }
    }

    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        var ctx: Context? = context
        if (context != null) {
            initApplication(context)
        }
        if (ctx !is Activity && ctx is ContextWrapper) {
            ctx = ctx.baseContext
        }
        return if (ctx is Activity) ctx else null
    }

    @JvmStatic
    fun hasDisplayCutout(context: Context?): Boolean {
        val activity = getActivity(context)
        if (activity != null) {
            val mode = activity.window.attributes.layoutInDisplayCutoutMode
            return mode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT &&
                mode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        }
        return false
    }

    // Maps the window width in dp to a column count of 4, 8 or 12.
    fun getScreenSizeType(context: Context?): Int {
        val resources = context?.resources
        if (context != null) {
            initApplication(context)
        }
        val density = resources?.displayMetrics?.density ?: 0f
        val windowBounds = getWindowBounds(context)
        // Empty window bounds, e.g. when no WindowManager is reachable, fall back to the display
        // metrics.
        val bounds = if (windowBounds.width() <= 0) getScreenRect(resources) else windowBounds
        // Width in dp is pixels divided by density, with 360 assumed when density is unknown. For
        // example, 1080 px at density 2.625 is 411 dp, which gives 4, and 1800 px at density 2.0
        // is 900 dp, which gives 12.
        val widthDp = if (density > 0f) (bounds.width() / density).toInt() else 360
        if (density > 0f) bounds.height()
        val sizeType = when {
            widthDp < 600 -> 4
            widthDp < 840 -> 8
            else -> 12
        }
        val widthPx = bounds.width()
        val heightPx = bounds.height()
        val padPx = dpToPx(resources, if (sizeType == 8 || sizeType == 12) 24 else 16)
        dpToPx(resources, 12)
        return sizeType
    }

    fun getScreenRect(resources: Resources?): Rect {
        if (resources != null) {
            val dm = resources.displayMetrics
            if (dm != null) {
                return Rect(0, 0, dm.widthPixels, dm.heightPixels)
            }
        }
        // An empty Rect has width and height 0, which callers treat as a failed measurement.
        return Rect()
    }

    fun getWindowBounds(context: Context?): Rect {
        val ctx = context ?: application
        // Falls back to the stored application when no context is given.
        val wm = ctx?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        return if (wm != null) {
            // On API 30 and later these are the current window's bounds, which can be smaller than
            // the display in split screen. Older versions report the display's real size,
            // including system bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                wm.currentWindowMetrics.bounds
            } else {
                val dm = DisplayMetrics()
                wm.defaultDisplay.getRealMetrics(dm)
                Rect(0, 0, dm.widthPixels, dm.heightPixels)
            }
        } else {
            Rect()
        }
    }

    /**
     * values holds one entry per size type, in the order 4, 8, 12. A missing entry reads as -1, so
     * [10, 20] on a 12-column screen returns -1.
     */
    fun selectBySizeType(context: Context, values: IntArray): Int {
        val template = values.getOrElse(0) { -1 }
        val medium = values.getOrElse(1) { -1 }
        val large = values.getOrElse(2) { -1 }

        val sizeType = getScreenSizeType(context)
        return when (sizeType) {
            4 -> template
            8 -> medium
            12 -> large
            else -> template
        }
    }

    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri?): String? {
        uri ?: return null
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                return queryFilePath(context, uri, null, null)
            }
            return if ("file" == uri.scheme) uri.path else null
        }

        val docId = DocumentsContract.getDocumentId(uri)
        if ("com.android.providers.media.documents" == uri.authority) {
            // Expects a docId of the form "type:id". The id part is looked up in the external
            // table for its type.
            val parts = Regex(":").split(docId, 0)
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // Any type other than video or audio is looked up in the images table.
            val contentUri = when (parts[0]) {
                "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            val args = arrayOf(parts[1])
            return queryFilePath(context, contentUri, "_id=?", args)
        }

        if ("com.android.providers.downloads.documents" == uri.authority) {
            val downloadsUri = Uri.parse("content://downloads/public_downloads")
            // A docId that is not numeric yields null.
            val id = docId.toLongOrNull() ?: return null
            val targetUri = ContentUris.withAppendedId(downloadsUri, id)
            return queryFilePath(context, targetUri, null, null)
        }

        return null
    }
}
