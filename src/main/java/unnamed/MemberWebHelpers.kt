package unnamed

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.MessageQueue
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import com.dorbebex.research.R
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/** What a member web page hands its host back when its content changes (the member group page's holder). */
interface ActionListener

/** The location permissions a member page asks for before it shares where the user is. */
object LocationPermissions {
    @JvmField
    val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}

object StringJoinUtil {
    @JvmStatic
    fun join(vararg parts: Any?): String = parts.joinToString("")
}

/** The parameters a native page is opened with from a member page. */
class RequestParams {
    @JvmField
    val params = HashMap<String, Any>()
}

/** The dialogs a member page shows: built only while its activity lives, and kept until dismissed. */
class DialogHelper(activity: Activity) : DialogInterface.OnDismissListener {
    @JvmField
    val activityRef: WeakReference<Activity> = WeakReference(activity)

    @JvmField
    val dialogs: MutableList<Dialog> = CopyOnWriteArrayList()

    fun isActivityInvalid(): Boolean = activityRef.get()?.let { it.isFinishing || it.isDestroyed } ?: true

    override fun onDismiss(dialog: DialogInterface) {
        dialogs.remove(dialog)
    }

    companion object {
        /** The theme the dialogs are built with (0: the activity's own). */
        @JvmField
        var theme = 0

        /** Keeps a shown dialog in the app's colours when the system darkens windows. */
        @JvmStatic
        fun onShown(dialog: Dialog?) {
            dialog?.window?.decorView?.isForceDarkAllowed = false
        }

        /** A tip with Cancel and OK; OK runs [onConfirm]. */
        @JvmStatic
        fun showTips(activity: Activity, message: String, onConfirm: DialogInterface.OnClickListener): Dialog =
            AlertDialog.Builder(activity, theme).setMessage(message)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .show().also { onShown(it) }
    }
}

typealias DialogUtil = DialogHelper

/** The location dialog's "don't allow": closes it; the page then hears that no location was given. */
class DenyClickListener(private val owner: LocationPermissionDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        (owner.activity as? com.hihonor.membercard.ui.webview.BaseWebActivity)
            ?.evaluateJavascript("locationResultCallBack('false')", null)
    }
}

/** Opens the place in the browser's map when no map app is installed. */
class MapTipsCallback(
    private val latitude: Double,
    private val longitude: Double,
    private val activity: Activity,
    private val address: String?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        com.hihonor.membercard.location.util.BaiduMapLauncher.openBaiduMap(latitude, longitude, activity, address)
    }
}

object MapAppUtils {
    /** The map apps the picker knows (Baidu, Amap, Tencent) that are installed, by their shown names. */
    @JvmStatic
    fun getInstalledMaps(context: Context): ArrayList<com.hihonor.membercard.entity.McMapEntity> {
        val pm = context.packageManager
        return listOf("com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map").mapNotNullTo(ArrayList()) { pkg ->
            runCatching { pm.getApplicationInfo(pkg, 0) }.getOrNull()
                ?.let { com.hihonor.membercard.entity.McMapEntity(pm.getApplicationLabel(it).toString(), pkg) }
        }
    }
}

/** The toolbar keeps clear of the status bar: its top margin follows the window's top inset. */
class TopInsetListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets =
        com.hihonor.membercard.ui.webview.McCommonWebActivity.applyInsetsListener(view, insets)
}

/** Measures the window's width class once its insets arrive and tells [callback] (3: wide, 1: phone). */
class WindowInsetsListener(private val activity: Activity, private val callback: MemberCardUtils.Callback) :
    View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val widthDp = view.width / activity.resources.displayMetrics.density
        callback.onResult(if (widthDp >= 600) 3 else 1)
        return view.onApplyWindowInsets(insets)
    }
}

/** Reads a view to accessibility services as [className] (a button image as text). */
class ClassNameAccessibilityDelegate(private val className: String) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.className = className
    }
}

/** Makes the next member page's WebView while the main thread is idle. */
class WebViewPreloadIdleHandler(private val factory: WebViewFactory) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        val application = factory.application
        if (factory.viewRef?.get() == null && application != null) {
            WebViewFactory.createWebView(application)?.let { factory.viewRef = WeakReference(it) }
        }
        return false
    }
}

object ActionBarHelper {
    /** The system action bar's container draws no shadow under the member page's own bar. */
    @JvmStatic
    fun setupContainer(container: View?) {
        container?.elevation = 0f
    }
}

object PriceFormatter {
    @JvmField
    val decimalFormat = java.text.DecimalFormat("#,##0.00")
}

object PriceUtils {
    /** [price] with the site's currency after it ("99.00 CNY"); the price alone without one. */
    @JvmStatic
    fun appendCurrency(price: String, currencyCode: String?): String =
        if (currencyCode.isNullOrEmpty()) price else "$price $currencyCode"
}

/** A member page's bridge call run on the main thread (0: open the URL in a member page). */
class WebBridgeTask(private val type: Int, private val bridge: Any, private val url: String?) : Runnable {
    override fun run() {
        val activity = (bridge as com.hihonor.membercard.ui.webview.WebViewJsBridge).activity ?: return
        if (type == 0 && !url.isNullOrEmpty()) DeepLinkHelper.openGrowthUrl(activity, url)
    }
}

/** A window change of a member page run on the main thread (2: no screenshots, 3: screenshots again). */
class ViewPostRunnable(private val activity: Activity, private val type: Int) : Runnable {
    override fun run() {
        if (type == 2) activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}

/** Which WebView requests the web cache serves: by extension (allowedPaths), host and path. */
class CacheRules {
    @JvmField
    val blockedExtensions: MutableSet<String> = hashSetOf("html", "htm")
    /** Extensions and hosts always taken from the network. */
    @JvmField
    val allowedExtensions: MutableSet<String> = hashSetOf()
    @JvmField
    val allowedHosts: MutableSet<String> = hashSetOf()
    /** The static resources kept in the cache. */
    @JvmField
    val allowedPaths: MutableSet<String> = hashSetOf("js", "css", "png", "jpg", "jpeg", "gif", "webp", "svg", "woff", "woff2", "ttf")
    @JvmField
    val blockedHosts: MutableSet<String> = hashSetOf()
    @JvmField
    val blockedPaths: MutableSet<String> = hashSetOf()
    /** Per extension, a URL that replaces the request's when it is forced to the network. */
    @JvmField
    val replacementUrls: MutableMap<String, String> = hashMapOf()

    companion object {
        @JvmStatic
        fun matchesAny(value: String?, patterns: Collection<String>): Boolean =
            !value.isNullOrEmpty() && patterns.any { value.contains(it, true) }
    }
}

/** One WebView request as the web cache reads it. */
class ResourceRequest(@JvmField val url: String) {
    private val uri = android.net.Uri.parse(url)
    @JvmField
    val host: String? = uri.host
    @JvmField
    var mimeType: String? = null

    fun getPath(): String? = uri.path

    fun getExtension(): String = android.webkit.MimeTypeMap.getFileExtensionFromUrl(url)

    fun resolveUrl(replacement: String?): String = if (replacement.isNullOrEmpty()) url else replacement
}

/** A handler that takes a request away from the web cache. */
interface CacheHandler {
    fun canHandle(): Boolean
}

/** Lets the web cache keep a resource the server sent without a caching header. */
class CacheNetworkInterceptor : okhttp3.Interceptor {
    override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
        val response = chain.proceed(chain.request())
        return if (response.isSuccessful && response.header("Cache-Control") == null) {
            response.newBuilder().header("Cache-Control", "max-age=86400").build()
        } else response
    }
}

object HeaderUtils {
    /** One value per header name, as a WebResourceResponse takes them. */
    @JvmStatic
    fun joinValues(headers: Map<String, List<String>>): Map<String, String> = headers.mapValues { it.value.joinToString(",") }
}

/** The device's last known position, as a member page's location request answers it (no geocoding here). */
object LastLocationReader {
    @JvmStatic
    @android.annotation.SuppressLint("MissingPermission")
    fun read(context: Context): com.hihonor.membercard.entity.McLocationResult {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        val location = manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
        val latLng = location?.let { com.hihonor.membercard.location.bean.LatLngBean(it.latitude, it.longitude) }
        return com.hihonor.membercard.entity.McLocationResult(
            location != null, location?.latitude?.toString().orEmpty(), location?.longitude?.toString().orEmpty(),
            location?.latitude ?: 0.0, location?.longitude ?: 0.0, null, null, null, null, latLng,
            if (location == null) "no location" else "", "no geocoding"
        )
    }
}
