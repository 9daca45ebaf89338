/*
 * Hosts a web page inside a fragment. The url, dark mode and error layout come from the arguments
 * bundle, and the host activity supplies optional callbacks by implementing the interfaces checked
 * in onAttach. onCreateView builds the web agent, loads the url, registers the host's JavaScript
 * objects and the fragment's own bridge under "Native", and attaches the back-press callback to
 * the view lifecycle. URL changes enable back handling only while the web view can go back, and a
 * render process killed without a crash causes the agent to be rebuilt. File picking uses a
 * launcher registered in onCreate; it and the pending value callbacks live in shared WebUtils
 * fields that teardown clears.
 */
package com.hihonor.library.webbridge

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment

import com.hihonor.library.webbridge.core.WebUtils
import com.hihonor.library.webbridge.databinding.LayoutWebFragmentBinding
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.util.Objects

import kotlin.jvm.JvmOverloads
import kotlin.jvm.functions.Function3

import unnamed.BridgeConstants
import unnamed.BridgeDispatcher
import unnamed.BridgeProvider
import unnamed.HeaderStore
import unnamed.JsInterfaceException
import unnamed.JsInterfaceProvider
import unnamed.JsResultCallback
import unnamed.MainErrorAdapter
import unnamed.MainErrorListener
import unnamed.NativeJsBridge
import unnamed.WebContext
import unnamed.WebPermission
import unnamed.WebRequestInterceptor
import unnamed.WebSettingsCallback
import unnamed.WebSettingsClient
import unnamed.WebTitleCallback
import unnamed.WebViewExtension
import unnamed.FileChooserCallback

@NBSInstrumented
class WebFragment : Fragment() {
    /**
     * Null until onCreateView runs, when the host rejects the initial URL, and briefly while a
     * lost render process is being rebuilt.
     */
    private var mAgentWeb: BridgeProvider? = null
    /**
     * Bridge object exposed to page scripts as "Native"; initJSBridgeObject recreates it for each
     * new agent.
     */
    private var webJsBridge: NativeJsBridge? = null
    private var _binding: LayoutWebFragmentBinding? = null
    /**
     * Read by createWebAgent when the agent is built, so it must be set before the view is created
     * to affect the first load; when null, an empty map is stored.
     */
    private var headers: Map<String, String>? = null

    interface OnUrlChangeListener

    private var webViewConfig: WebSettingsCallback? = null
    private var onUrlChangeListener: OnUrlChangeListener? = null
    private var safeUrlCheckCallback: WebViewExtension? = null
    /**
     * Taken once from the host in onAttach; each key is a JavaScript name, and the same keys are
     * used to remove the interfaces in onDestroyView.
     */
    private var jsInterfaceMap: Map<String, Any>? = null
    private var mainErrorShow: MainErrorListener? = null
    private var interceptCallback: WebRequestInterceptor? = null
    /**
     * Read once each time an agent is built and passed to the web client; with no host value the
     * delay is 0.
     */
    private var pageFinishedDelayMillisCallback: (() -> Long)? = null
    private var webTitleCallback: WebTitleCallback? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws outside that window.
     */
    private val binding get() = _binding!!

    /**
     * The value is -1 when there are no arguments or the key is missing, and it is passed
     * unchanged to the settings client.
     */
    private val forceDark by lazy {
        arguments?.getInt(ARGUMENT_KEY_FORCE_DARK, -1) ?: -1
    }
    private val errorLayout by lazy {
        arguments?.getInt(ARGUMENT_KEY_ERROR_LAYOUT, R.layout.layout_web_error) ?: R.layout.layout_web_error
    }
    private val emptyLayout by lazy {
        arguments?.getInt(ARGUMENT_KEY_EMPTY_LAYOUT) ?: R.layout.layout_web_empty
    }
    /**
     * Empty when not supplied; an empty URL is still loaded, but the progress indicator is not
     * shown.
     */
    private val targetUrl by lazy {
        arguments?.getString(ARGUMENT_KEY_WEB_URL) ?: ""
    }

    fun setHeaders(headers: Map<String, String>) {
        this.headers = headers
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        webTitleCallback = context as? WebTitleCallback
        webViewConfig = context as? WebSettingsCallback
        safeUrlCheckCallback = context as? WebViewExtension
        jsInterfaceMap = (context as? JsInterfaceProvider)?.jsInterfaces()
        mainErrorShow = context as? MainErrorListener
        interceptCallback = context as? WebRequestInterceptor
        // Type erasure means this cast can confirm only a no-argument function, not its Long
        // return type, which is why the unchecked warning is suppressed.
        pageFinishedDelayMillisCallback = context as? (() -> Long)
    }

    fun setOnUrlChangeListener(onUrlChangeListener: OnUrlChangeListener) {
        this.onUrlChangeListener = onUrlChangeListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Activity Result API requires registration before the fragment is started, so it
        // happens here; FileChooserLauncher reads the launcher from this shared field.
        WebUtils.fileChooserLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            FileChooserCallback(),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        _binding = LayoutWebFragmentBinding.inflate(inflater, container, false)
        val rootContainer = binding.rootContainer
        // A null agent, meaning the URL was rejected, leaves an empty container with no JavaScript
        // bridge.
        mAgentWeb = createWebAgent(inflater, rootContainer)?.apply {
            initJSBridgeObject(this)
        }
        // Tied to viewLifecycleOwner so it is removed together with the view; it stays disabled
        // until urlChangeCallback enables it.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback,
        )
        val root = binding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes "Native" and each host interface before the agent is released, then drops the
        // binding and any pending file chooser callbacks.
        mAgentWeb?.webContext?.webView?.removeJavascriptInterface("Native")
        jsInterfaceMap?.keys?.forEach { key ->
            mAgentWeb
                ?.webContext
                ?.webView
                ?.removeJavascriptInterface(key)
        }
        mAgentWeb?.lifecycle?.release()
        _binding = null
        WebUtils.fileChooserUrisCallback = null
        WebUtils.fileChooserUriCallback = null
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("WebUtils", "recycleLauncher ..")
        // Undoes the registration made in onCreate.
        WebUtils.fileChooserLauncher?.unregister()
        WebUtils.fileChooserLauncher = null
    }

    override fun onPause() {
        // The web view is paused before the fragment's own pause runs.
        mAgentWeb?.webContext?.webView?.onPause()
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        // Makes the web view and its parent transparent on every resume.
        mAgentWeb?.webContext?.webView?.setBackgroundColor(Color.TRANSPARENT)
        val webParent = (mAgentWeb?.webContext?.webView?.parent as? View)
        webParent?.setBackgroundColor(Color.TRANSPARENT)
        mAgentWeb?.webContext?.webView?.onResume()
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    @NBSInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @NBSInstrumented
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, visible)
    }

    @NBSInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @JvmOverloads
    fun invokeJs(
        method: String,
        vararg params: String,
        callback: ((String) -> Unit)? = null,
    ) {
        val cb = callback?.let { JsResultCallback(it) }
        mAgentWeb?.let { (it.bridge() as BridgeDispatcher).dispatch(method, cb, *params) }
    }

    private fun checkReloadCookie(
        url: String,
        view: WebView,
    ): Boolean {
        // False when the host does not implement WebViewExtension.
        return (safeUrlCheckCallback?.isReloadCookie(url, view) ?: false)
    }

    private fun checkValidateUrl(
        url: String,
        isFirstLoadUrl: Boolean,
    ): Boolean {
        // True (allowed) when the host offers no check; isFirstLoadUrl tells the host whether this
        // is the initial load or a later navigation.
        return safeUrlCheckCallback?.isUrlValidate(url, isFirstLoadUrl) ?: true
    }

    @Suppress("UNCHECKED_CAST")
    private fun createWebAgent(inflater: LayoutInflater, rootContainer: ViewGroup): BridgeProvider? {
        val url = targetUrl
        if (!checkValidateUrl(url, true)) {
            Log.i(TAG, "first load,  not in white...")
            return null
        }
        val activity = requireActivity() as AppCompatActivity
        val layout = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
        )
        if (activity == null) {
            throw NullPointerException("activity can not be null .")
        }
        val builder = BridgeProvider.Builder(activity)
        builder.container = rootContainer
        builder.layoutParams = layout
        // The colour string comes from the host, with the fixed fallback when no host value is
        // given; Color.parseColor throws IllegalArgumentException for a malformed string.
        builder.indicatorColor = Color.parseColor(webViewConfig?.backgroundColor() ?: "#F46629")
        builder.indicatorHeight = 2
        builder.settings = WebSettingsClient(
            webViewConfig,
            forceDark,
            activity,
            WeakReference(activity),
            url,
        )
        // The delay is read now, so a changed host value only affects agents built later, such as
        // after a render-process rebuild.
        builder.bridgeClient = WebUtils.BridgeWebClient(
            renderProcessGone,
            urlChangeCallback,
            overrideUrlCallback,
            interceptRequestCallback,
            pageFinishedDelayMillisCallback?.invoke() ?: 0L,
        )
        builder.errorHandler = MainErrorAdapter(mainErrorShow)
        // Titles are forwarded to the host, file requests go to FileChooserLauncher, and progress
        // goes to onProgressChanged.
        builder.chromeClient = WebUtils.BridgeWebChromeClient(
            { onWebTitle ->
                webTitleCallback?.onWebTitle(
                    onWebTitle,
                )
            },
            "",
            FileChooserLauncher,
            onProgressChanged,
        )
        builder.errorLayoutId = errorLayout
        builder.emptyLayoutId = -1
        builder.securityMode = BridgeProvider.SecurityMode.STRICT_CHECK
        builder.permissionMode = WebPermission.Mode.ASK
        builder.keepAlive = true
        // extra request headers are registered per url
        if (builder.headerStore == null) {
            builder.headerStore = HeaderStore()
        }
        // The headers are written through a MutableMap cast under HeaderStore.urlKey(url), so they
        // apply only to this URL's key.
        val headerStore = builder.headerStore
        (headerStore.headers as MutableMap<String, Map<String, String>>)[HeaderStore.urlKey(url)] =
            headers ?: ArrayMap<String, String>()
        val agent = BridgeProvider(builder)
        val preparer = BridgeProvider.Preparer(agent)
        preparer.ready()
        // ready() is called once more if the first call leaves the preparer not ready.
        if (!preparer.isReady) {
            preparer.ready()
        }
        agent.urlLoader.loadUrl(url)
        // The indicator is shown only for a non-empty URL.
        if (!TextUtils.isEmpty(url)) {
            agent.indicatorController?.indicator?.show()
        }
        return agent
    }

    /**
     * Creates the Native bridge bound to the view lifecycle, then registers each host object under
     * its key and the bridge under "Native". An object without methods exposed to JavaScript fails
     * hasJsMethods and throws JsInterfaceException, which aborts view creation. When the agent has
     * no jsRegistrar, nothing is registered.
     */
    private fun initJSBridgeObject(agent: BridgeProvider) {
        val activity = requireActivity() as AppCompatActivity
        webJsBridge = NativeJsBridge(activity, viewLifecycleOwner.lifecycle, agent)
        jsInterfaceMap?.forEach { kv ->
            val js = kv.value
            val jsRegistrar = agent.jsRegistrar
            jsRegistrar?.apply {
                if (mode == BridgeProvider.SecurityMode.STRICT_CHECK) {
                    (webContext as WebContext).port
                }
                if (!hasJsMethods(js)) {
                    throw JsInterfaceException(
                        "this object has not offer method javascript to call , please check addJavascriptInterface annotation was be added",
                    )
                }
                Objects.toString(js)
                BridgeConstants.DEFAULT_TAG
                webView.addJavascriptInterface(js, kv.key)
            }
        }

        val jsRegistrar = agent.jsRegistrar
        jsRegistrar?.apply {
            // The !! holds because webJsBridge was assigned at the top of this method.
            val js = webJsBridge!!
            if (mode == BridgeProvider.SecurityMode.STRICT_CHECK) {
                (webContext as WebContext).port
            }
            if (!hasJsMethods(js)) {
                throw JsInterfaceException(
                    "this object has not offer method javascript to call , please check addJavascriptInterface annotation was be added",
                )
            }
            Objects.toString(js)
            BridgeConstants.DEFAULT_TAG
            webView.addJavascriptInterface(js, "Native")
        }
    }

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    fun onActivityResultToJs(
        className: String,
        method: String,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        webJsBridge?.resolve(className)?.apply {
        }
    }

    /**
     * Null before the view is built or when the URL was rejected.
     */
    val agentWeb get() = mAgentWeb

    val webView get() = mAgentWeb?.webContext?.webView

    /**
     * Acts only when the render process was killed rather than crashed (detail non-null and
     * didCrash false). It clears the container, pauses and releases the old agent, builds a new
     * one for the same target URL with its JavaScript objects, and returns true to say the loss
     * was handled. A crash or a missing detail returns false and leaves the system's default
     * handling. The rebuild uses binding, so the view must still exist.
     */
    private val renderProcessGone: (WebView?, RenderProcessGoneDetail?) -> Boolean = renderProcessGone@{ _, detail ->
        Log.e(TAG, "got web view render process gone error")
        if (detail != null && !detail.didCrash()) {
            binding.rootContainer.removeAllViews()
            mAgentWeb?.lifecycle?.webView?.onPause()
            mAgentWeb?.lifecycle?.webView?.pauseTimers()
            mAgentWeb?.webContext?.webView?.removeJavascriptInterface("Native")
            mAgentWeb?.lifecycle?.release()
            // Cleared before rebuilding, so that if the target is now rejected the fragment holds
            // no agent instead of the released one.
            mAgentWeb = null
            mAgentWeb = createWebAgent(
                LayoutInflater.from(requireContext()),
                binding.rootContainer,
            )?.apply {
                initJSBridgeObject(this)
            }
            return@renderProcessGone true
        }
        return@renderProcessGone false
    }

    /**
     * Runs on every URL change the web client reports; back handling is enabled only while the web
     * view has history, so otherwise back presses reach the activity.
     */
    private val urlChangeCallback: (String) -> Unit = { url ->
        onUrlChangeListener?.javaClass
        mAgentWeb?.let {
            backPressedCallback.isEnabled = it.webContext.webView.canGoBack()
        }
    }

    /**
     * Returning true stops the web view from loading the URL. A URL the host rejects, or one it
     * marks as needing a cookie reload, is blocked. An allowed URL with the scheme and host
     * checked below is handed off as an ACTION_VIEW intent, and any other URL loads in place.
     * Example: an allowed https link returns false.
     */
    private val overrideUrlCallback: (Uri, WebView) -> Boolean =
        { url, view ->
            val isValidateUrl = checkValidateUrl(url.toString(), false)
            val isReloadCookie = checkReloadCookie(url.toString(), view)
            Log.i(
                TAG,
                "checkValidateUrl=$isValidateUrl    checkReloadCookie=$isReloadCookie",
            )
            if (!isValidateUrl || isReloadCookie) {
                Log.i(TAG, "no load,  not in white/need refresh cookie")
                true
            } else {
                Log.i(TAG, "continue  load")
                // A URL with this scheme and host is opened by whichever app resolves the intent,
                // not by the web view.
                if (url.scheme == "vendorapp" && url.host == "vendorapp.example") {
                    val intent = Intent(Intent.ACTION_VIEW, url)
                    requireActivity().startActivity(intent)
                    true
                } else {
                    false
                }
            }
        }
    /**
     * Returning null lets the web view load the request itself, which is what happens when the
     * host has no interceptor.
     */
    private val interceptRequestCallback:
        (view: WebView?, request: WebResourceRequest?) -> WebResourceResponse? =
        { view, request ->
            interceptCallback?.shouldInterceptRequest(view, request)
        }

    /**
     * Progress goes to the host extension only; with no extension it is ignored.
     */
    private val onProgressChanged: (webView: WebView, newProgress: Int) -> Unit =
        { view, newProgress -> safeUrlCheckCallback?.initWebTYun(view, newProgress) }

    /**
     * For hosts that handle back themselves: goes back and returns true only when back handling is
     * enabled, meaning the web view had history at the last URL change; otherwise returns false.
     */
    fun goBack() =
        when (backPressedCallback.isEnabled==true) {
            true -> {
                mAgentWeb?.goBack(); true
            }

            else -> false
            }

    /**
     * Lazy, so the registration in onCreateView, urlChangeCallback and goBack all share one
     * instance.
     */
    private val backPressedCallback by lazy { FragmentBackPressedCallback(this) }

    object FileChooserLauncher : Function3<String, ValueCallback<Any>?, ValueCallback<Array<Uri>>?, Unit> {
        override fun invoke(type: String, filePathCallback: ValueCallback<Any>?, filesPathCallback: ValueCallback<Array<Uri>>?) {
            Log.i(
                "WebUtils",
                "onLauncher=====type=$type    filePathCallback=$filePathCallback   filesPathCallback=$filesPathCallback",
            )
            WebUtils.fileChooserUriCallback = filePathCallback
            WebUtils.fileChooserUrisCallback = filesPathCallback
            if (type == "image/*") {
                Log.i("WebUtils", "onLauncher   image")
                try {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = type
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    WebUtils.fileChooserLauncher?.launch(intent)
                } catch (e: Exception) {
                    Log.e("WebUtils", "launch   error")
                    filePathCallback?.onReceiveValue(null)
                    filesPathCallback?.onReceiveValue(null)
                    WebUtils.fileChooserUriCallback = null
                    WebUtils.fileChooserUrisCallback = null
                }
            } else {
                Log.i("WebUtils", "onLauncher    else")
                try {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "*/*"
                    WebUtils.fileChooserLauncher?.launch(intent)
                } catch (e: Exception) {
                    Log.e("WebUtils", "launch   error")
                    filePathCallback?.onReceiveValue(null)
                    filesPathCallback?.onReceiveValue(null)
                    WebUtils.fileChooserUriCallback = null
                    WebUtils.fileChooserUrisCallback = null
                }
            }
        }
    }

    companion object {
        /**
         * Runs the callback with the value on the caller's thread.
         */
        @JvmStatic
        fun runCallback(value: String, callback: (String) -> Unit) {
            callback.invoke(value)
        }

        private const val TAG = "WebFragment"

        /**
         * Keys read from the arguments bundle by the lazy properties; they must be set before
         * those properties are first read.
         */
        const val ARGUMENT_KEY_WEB_URL = "url_key"
        const val ARGUMENT_KEY_FORCE_DARK = "force_dark"
        const val ARGUMENT_KEY_ERROR_LAYOUT = "error_layout"
        const val ARGUMENT_KEY_EMPTY_LAYOUT = "empty_layout"
    }
}
