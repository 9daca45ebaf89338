/*
 * STAND-IN for the AgentWeb web container (io.github.justson:agentweb-core, not served), which the
 * app bundles under its own names: BridgeProvider builds a WebView into the given container with
 * the app's settings and clients, loads URLs with their registered headers, shows a progress
 * indicator and the error layout, registers JS interfaces and calls page functions. Only the
 * members the app calls.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import java.lang.ref.WeakReference

object BridgeConstants {
    const val DEFAULT_TAG = "AgentWeb"
}

class JsInterfaceException(message: String) : RuntimeException(message)

class WebPermission {
    enum class Mode { ASK, GRANT, DENY }
}

/** Calls a function of the page. */
interface BridgeInterface {
    fun call(method: String, params: String)
}

/** The bridge of a container that has none: calls go nowhere. */
class NullBridge(@Suppress("UNUSED_PARAMETER") webView: WebView?) : BridgeInterface {
    override fun call(method: String, params: String) {}
}

/** Hands a page function's result to a Kotlin callback. */
class JsResultCallback(private val callback: (String) -> Unit) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        callback(value ?: "")
    }
}

/** Calls `method(params...)` in the page, each parameter as a JS string. */
class BridgeDispatcher(private val webView: WebView) : BridgeInterface {
    fun dispatch(method: String, callback: ValueCallback<String>?, vararg params: String) {
        val args = params.joinToString(",") { "'" + it.replace("\\", "\\\\").replace("'", "\\'") + "'" }
        webView.evaluateJavascript("javascript:$method($args)", callback)
    }

    override fun call(method: String, params: String) = dispatch(method, null, params)
}

/** Extra request headers by URL (scheme, host and path, without the query). */
class HeaderStore {
    val headers: MutableMap<String, Map<String, String>> = HashMap()

    fun headersFor(url: String): Map<String, String> = headers[urlKey(url)] ?: emptyMap()

    companion object {
        @JvmStatic
        fun urlKey(url: String): String {
            val uri = Uri.parse(url)
            return "${uri.scheme}://${uri.authority}${uri.path ?: ""}"
        }
    }
}

/** The container's WebView; port is the WebView kind (0: the platform WebView). */
class WebContext(val webView: WebView) {
    val port: Int = 0
}

/** Shows the error layout over the WebView when the main frame fails, and tells the listener. */
class MainErrorAdapter(private val listener: MainErrorListener?) {
    internal var errorView: View? = null

    internal fun onMainFrameError(container: ViewGroup, errorLayoutId: Int) {
        if (errorView == null && errorLayoutId != 0) {
            errorView = LayoutInflater.from(container.context).inflate(errorLayoutId, container, false)
            container.addView(errorView)
        }
        errorView?.visibility = View.VISIBLE
        listener?.onMainErrorShow(true)
    }

    internal fun onShowMainFrame() {
        if (errorView?.visibility == View.VISIBLE) {
            errorView?.visibility = View.GONE
            listener?.onMainErrorShow(false)
        }
    }
}

/** The base of the app's WebView clients. */
open class BaseWebViewClient : WebViewClient()

/** The base of the app's settings: JavaScript and DOM storage on; the subclass adds its own. */
abstract class WebViewClientBase : WebSettingsFactory<WebSettings> {
    lateinit var webSettings: WebSettings

    open fun applyWebSettings(view: WebView): WebSettingsFactory<*> {
        webSettings = view.settings
        @Suppress("SetJavaScriptEnabled")
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        return this
    }

    override fun create(webView: WebView): WebSettingsFactory<*> = applyWebSettings(webView)

    abstract fun bindAgentWeb(agentWeb: BridgeProvider)
}

/** Hands a download to the system (a browser or download app). */
class DownloadListenerImpl(private val tag: String, private val activityRef: WeakReference<Activity>) : DownloadListener {
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        val activity = activityRef.get() ?: return
        runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            .onFailure { AppLogger.logInfo(tag, "no app for download") }
    }
}

class BridgeProvider(private val builder: Builder) {
    enum class SecurityMode { DEFAULT_CHECK, STRICT_CHECK }

    class Builder(val activity: Activity) {
        var container: ViewGroup? = null
        var layoutParams: ViewGroup.LayoutParams? = null
        var indicatorColor: Int = 0
        var indicatorHeight: Int = 2
        var settings: WebViewClientBase? = null
        var bridgeClient: WebViewClient? = null
        var errorHandler: MainErrorAdapter? = null
        var chromeClient: WebChromeClient? = null
        var errorLayoutId: Int = 0
        var emptyLayoutId: Int = -1
        var securityMode: SecurityMode = SecurityMode.DEFAULT_CHECK
        var permissionMode: WebPermission.Mode = WebPermission.Mode.ASK
        var keepAlive: Boolean = false
        var headerStore: HeaderStore = HeaderStore()
    }

    /** Applies the settings and clients once. */
    class Preparer(private val agent: BridgeProvider) {
        var isReady = false
            private set

        fun ready() {
            if (!isReady) {
                agent.prepare()
                isReady = true
            }
        }
    }

    /** The page's progress bar. */
    class Indicator(activity: Activity) : View(activity) {
        fun show() {
            visibility = VISIBLE
        }

        fun hide() {
            visibility = GONE
        }
    }

    class IndicatorController(val indicator: Indicator)

    class UrlLoader(private val webView: WebView, private val headerStore: HeaderStore) {
        fun loadUrl(url: String) = webView.loadUrl(url, headerStore.headersFor(url))
    }

    /** Registers the page's JS interfaces. */
    class JsRegistrar(val webContext: WebContext, val mode: SecurityMode) {
        val webView: WebView get() = webContext.webView

        fun hasJsMethods(js: Any?): Boolean =
            js != null && js.javaClass.methods.any { it.isAnnotationPresent(JavascriptInterface::class.java) }
    }

    class WebLifecycle(val webView: WebView) {
        fun release() {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
    }

    private val activity = builder.activity
    private val frame = FrameLayout(activity)
    val webContext = WebContext(WebView(activity))
    val indicatorController = IndicatorController(Indicator(activity))
    val urlLoader = UrlLoader(webContext.webView, builder.headerStore)
    val jsRegistrar = JsRegistrar(webContext, builder.securityMode)
    val lifecycle = WebLifecycle(webContext.webView)
    private val dispatcher = BridgeDispatcher(webContext.webView)

    val bridge: BridgeInterface get() = dispatcher

    fun bridge(): BridgeInterface = dispatcher

    init {
        frame.addView(webContext.webView, FrameLayout.LayoutParams(-1, -1))
        indicatorController.indicator.setBackgroundColor(builder.indicatorColor)
        indicatorController.indicator.visibility = View.GONE
        val density = activity.resources.displayMetrics.density
        frame.addView(indicatorController.indicator, FrameLayout.LayoutParams(-1, (builder.indicatorHeight * density).toInt()))
        builder.container?.addView(frame, builder.layoutParams ?: ViewGroup.LayoutParams(-1, -1))
    }

    fun goBack(): Boolean {
        val webView = webContext.webView
        return webView.canGoBack().also { if (it) webView.goBack() }
    }

    internal fun prepare() {
        val webView = webContext.webView
        builder.settings?.let {
            // A setting the WebView provider doesn't support (none is installed here) keeps its default.
            try {
                it.applyWebSettings(webView)
            } catch (unsupported: UnsupportedOperationException) {
                AppLogger.logInfo(BridgeConstants.DEFAULT_TAG, "setting not supported by the WebView: $unsupported")
            }
            it.bindAgentWeb(this)
        }
        builder.chromeClient?.let { webView.webChromeClient = ProgressChrome(it) }
        webView.webViewClient = ErrorAwareClient(builder.bridgeClient ?: WebViewClient())
    }

    /** Forwards to the app's chrome client and hides the indicator when the page is loaded. */
    private inner class ProgressChrome(private val client: WebChromeClient) : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            if (newProgress >= 100) indicatorController.indicator.hide()
            client.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) = client.onReceivedTitle(view, title)

        override fun getDefaultVideoPoster(): Bitmap? = client.defaultVideoPoster

        override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?) =
            client.onShowFileChooser(view, callback, params)
    }

    /** Forwards to the app's client; a failed main frame shows the error layout, a new page hides it. */
    private inner class ErrorAwareClient(private val client: WebViewClient) : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) =
            client.shouldOverrideUrlLoading(view, request)

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
            client.shouldInterceptRequest(view, request)

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            builder.errorHandler?.onShowMainFrame()
            client.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) = client.onPageFinished(view, url)

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            if (request?.isForMainFrame != false) {
                builder.errorHandler?.onMainFrameError(frame, builder.errorLayoutId)
            }
            client.onReceivedError(view, request, error)
        }

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?) =
            client.onRenderProcessGone(view, detail)
    }
}

/** A chrome client that the app's chrome-client factory wraps. */
open class WebChromeDelegate : WebChromeClient()
