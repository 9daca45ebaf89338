/*
 * Hosts a web page in an abstract activity: it builds or reuses a WebView, configures it, loads
 * URLs with extra headers and cookies, and turns WebView events into overridable hooks such as
 * onPageStart, onPageFinish and overrideUrlLoading. onCreate runs init before super.onCreate.
 * initView creates the WebView and then calls initWebView, which attaches both clients before any
 * real URL loads. The WebViewClient and WebChromeClient share the activity's state: mUrl, mTitle,
 * isError, the per-URL title cache and the page-timeout runnable on mHandler. Back handling walks
 * WebView history through canGoBack and goBack and skips blank entries. Full-screen video, file
 * choosing and geolocation prompts are bridged to native views, activity results and permission
 * callbacks.
 */
package com.hihonor.membercard.ui.webview

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.MutableContextWrapper
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.viewmodel.WebViewModel
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.research.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedList
import java.util.Queue
import kotlin.jvm.JvmField
import kotlinx.coroutines.launch
import unnamed.AccountState
import unnamed.ActionListener
import unnamed.AppHelper
import unnamed.ArrayUtil
import unnamed.CacheRules
import unnamed.ClickUtils
import unnamed.CookieHelper
import unnamed.CookieRegexUtil
import unnamed.MemberCardUtils
import unnamed.DialogDismissListener
import unnamed.DialogUtil
import unnamed.DisplayUtils
import unnamed.LocalizedStrings
import unnamed.LocationDialogClickListener
import unnamed.LocationPermissionDialog
import unnamed.LocationPermissions
import unnamed.MapStringUtils
import unnamed.McCardLogger
import unnamed.MemberCardManager
import unnamed.MemberGroupHolder
import unnamed.MemberInfoUtil
import unnamed.PrivacyAgreementHelper
import unnamed.RequestParams
import unnamed.SingletonHolder
import unnamed.StringJoinUtil
import unnamed.StringConcatUtils
import unnamed.SystemPropertyReader
import unnamed.WebViewCacheInterceptor
import unnamed.WebViewDetector
import unnamed.WebViewFactory

/**
 * Subclasses turn the WebView on by overriding preload, which returns false here. With that
 * default, initView creates no WebView, mWebView stays null, and every WebView call in this class
 * is skipped through ?. calls or null checks. The other open hooks (onPageStart, onPageFinish,
 * onPageTimeOut, onProgressChange, overrideUrlLoading, shouldInterceptRequest, isPressTwoTime) are
 * called from the two client objects below.
 */
@NBSInstrumented
abstract class BaseWebActivity : BaseActivity(), View.OnClickListener {
    /**
     * Must be a MemberGroupHolder whenever the launching intent has the "tag" extra 70, because
     * invalidateEquity casts it to that type; when it is null the refresh is skipped.
     */
    @JvmField
    var actionListener: ActionListener? = null
    @JvmField
    protected var actionBarTitle: HwTextView? = null
    /**
     * Set by main-frame load errors, HTTP errors and the page timeout. Cleared by init, by every
     * non-blank onPageStarted and by setIsError after an anchor hit. While it is true,
     * onPageFinished leaves the WebView's visibility alone, onReceivedTitle skips its first case
     * and onBackPressed hides the WebView before stepping back.
     */
    @JvmField
    protected var isError = false
    @JvmField
    protected var mJavaScriptInterface: JavaScriptBridge? = null
    /**
     * Current page URL. init fills it from the "url" extra, and every non-blank onPageStarted
     * replaces it; the progress bar, the back rules and login interception all compare against it.
     */
    @JvmField
    var mUrl: String? = null
    /**
     * One-shot flag: the next onReceivedTitle that misses its first case shows the page title even
     * when mTitle is set, then clears the flag.
     */
    @JvmField
    var isUpdateTitle = false
    /**
     * onKeyDown sets it to true just before calling onBackPressed, and the WebView paths of
     * onBackPressed reset it to false.
     */
    private var isKeyDown = false
    /**
     * When true, onBackPressed stops walking WebView history and always leaves through the default
     * back handling.
     */
    var isSubmitted = false
    var isSupportAppLogin = false
    var productId: String? = null
    var isProduct = false
    /**
     * Fixed title from the "title" extra. While it is non-empty it wins over page titles in
     * onReceivedTitle and stops onPageStarted from changing the title.
     */
    var mTitle: String? = null
    /**
     * Taken from the last setTitle(Int) call. It is the fallback for getHaTitle and for a page's
     * first timeout when mTitle is empty.
     */
    private var defaultTitle: String? = null
    /**
     * FIFO of earlier titles. onNewIntent adds the current mTitle before init clears it, and
     * setTitle() takes the oldest back out when history goes back. Example: titles A then B,
     * pushed by two new intents, come back as A first and then B.
     */
    private val mTitleQueue: Queue<String> = LinkedList()
    /**
     * Set whenever an SSL error cancels a load; only init resets it.
     */
    var isSSlError = false
    /**
     * Single-URI file callback. onActivityResult answers it for FILE_CHOOSE_RESULT_CODE and then
     * nulls it, so it receives at most one value.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Multi-URI callback from onShowFileChooser. It is answered for REQUEST_SELECT_FILE, or with
     * null when a new chooser replaces it, and is nulled afterwards.
     */
    private var mUploadMessages: ValueCallback<Array<Uri>>? = null
    /**
     * Handed over by onShowCustomView; onHideCustomView uses it to report that the full-screen
     * view is gone.
     */
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Non-null exactly while a full-screen custom view sits on the decor view. While it is set,
     * onKeyDown returns early and onShowCustomView refuses a second view.
     */
    private var mVideoContainer: FullscreenHolder? = null
    /**
     * Makes onPageTimeOut change state only once per page; onPageStarted resets it for every
     * non-blank URL.
     */
    private var alreadyReported = false
    /**
     * System UI flags that setStatusBarVisibility(true) restores when full-screen video ends.
     * onCreate sets it to the light-status-bar flag or to 0.
     */
    private var mCurrentFlag = 0
    var mIsShowShare = false
    @JvmField
    protected var mModuleTag = 0
    /**
     * Geolocation callback kept from the WebView prompt and answered once the runtime permission
     * result arrives. It is cleared early when the prompt is refused outright.
     */
    private var mGpsCallback: GeolocationPermissions.Callback? = null
    /**
     * Origin passed back to mGpsCallback; permission results reach the callback only when this is
     * non-empty.
     */
    private var mLocationString: String? = null
    /**
     * Last dialog from showLocationServiceDialog. It is checked so that a second dialog is not
     * stacked on one already showing, and onDestroy dismisses it.
     */
    private var mLocationDialog: Dialog? = null
    /**
     * The content view; onDestroy removes the WebView from it while the WebView is still attached.
     */
    private var mWebRootView: ViewGroup? = null

    @JvmField
    protected var mActionBarView: View? = null

    /**
     * Shown on every non-blank page start and advanced by onProgressChanged only for mUrl. It is
     * hidden at PAGE_LOAD_PERCENT or when the matching page finishes.
     */
    @JvmField
    protected var mProgressBar: HwProgressBar? = null

    @JvmField
    var mWebView: WebView? = null

    /**
     * Main-thread handler that carries the page timeout and the deferred location-service dialog.
     */
    @JvmField
    val mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Posted PAGE_TIME_OUT after every non-blank page start, and removed when a page finishes or
     * mUrl reaches PAGE_LOAD_PERCENT.
     */
    @JvmField
    protected var mRunnable: Runnable = object :
        Runnable {
        override fun run() {
            // removeCallbacks drops every other pending post of this same runnable, so several
            // page starts that each queued it still produce one timeout.
            mHandler.removeCallbacks(this)
            onPageTimeOut()
        }
    }

    companion object {
        /**
         * Applied as the decor view's systemUiVisibility while a custom view is full screen.
         */
        const val FULL_SCREEN_FLAG = 0x800 or 0x4 or 0x2

        /**
         * At or above this progress the bar is hidden and the timeout cancelled. A page that
         * reaches 80 therefore never times out, even if it never finishes.
         */
        const val PAGE_LOAD_PERCENT = 80

        /**
         * Shared by the video view and its holder so that both fill their parent.
         */
        private val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        private const val TAG = "BaseWebActivity"

        /**
         * 20 * 1000 = 20 000 ms between a page start and onPageTimeOut.
         */
        private const val PAGE_TIME_OUT = 20 * 1000L

        /**
         * Request code for the location settings screen. onActivityResult has no case for it, so
         * that result goes to super.
         */
        const val COMMONWEB_GPS_RESULT = 0x1235

        /**
         * Request code for the single-URI result; openImgChoose itself only uses
         * REQUEST_SELECT_FILE (0x64 = 100).
         */
        private const val FILE_CHOOSE_RESULT_CODE = 0x00
        private const val INTENT_FILE_TYPE = "image/*"
        private const val REQUEST_SELECT_FILE = 0x0064

        protected const val MIN_HTML_PROGRESS = 10
    }

    /**
     * Negative history step chosen by canGoBack and used by goBack. -1 means the previous entry;
     * -2 means one further back because the previous entry was skipped.
     */
    var goBackIndex = -1

    override fun onBackPressed(view: View) {
        super.onBackPressed(view)
    }

    /**
     * Supplies the suspend calls requestEuid and syncCookies, which finish before mall or login
     * pages are loaded.
     */
    internal val viewModel: WebViewModel by viewModels()

    /**
     * The resolved string is kept so later code can fall back to it after the visible title has
     * been overwritten.
     */
    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        defaultTitle = getString(titleId)
    }

    /**
     * Runs after every received title. It acts only when the intent extra "tag" is 70 (an absent
     * extra reads as -100) and a listener is set, and then asks the group activity to refresh.
     */
    private fun invalidateEquity() {
        val intent = intent
        if (intent != null) {
            val tag = intent.getIntExtra("tag", -100)
            if (tag == 70) {
                val actionListener = actionListener
                if (actionListener != null) {
                    McCommonWebMemberGroupAcitivity.invokePostRefreshTask(
                        (actionListener as MemberGroupHolder).activity
                    )
                }
            }
        }
    }

    /**
     * Reports the location outcome to the page through its locationResultCallBack function,
     * passing 'true' or 'false'. When permissions are granted but the location service is off, it
     * opens the settings dialog instead, and the page gets no callback from this call.
     */
    private fun onResultPermission() {
        McCardLogger.logWithArgs("onResultPermission")
        if (LocationPermissions.hasPermissions(this, *LocationPermissions.permissions)) {
            if (!MemberInfoUtil.isLocationEnabled(this)) {
                // Posted rather than shown inline, so the dialog is built on a later main-loop
                // turn, after the permission callback has returned.
                mHandler.post { showLocationServiceDialog(this) }
            } else {
                // String.format turns the Boolean into text, so the page receives
                // locationResultCallBack('true').
                evaluateJavascript(
                    "locationResultCallBack('%s')".format(true),
                    null
                )
            }
        } else {
            evaluateJavascript("locationResultCallBack('%s')".format(false), null)
        }
    }

    /**
     * Starts a content picker limited to images; the picked URI comes back through
     * onActivityResult under REQUEST_SELECT_FILE. If no picker can be started, the pending
     * multi-URI callback is cleared.
     */
    private fun openImgChoose() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = INTENT_FILE_TYPE
        try {
            startActivityForResult(i, REQUEST_SELECT_FILE)
        } catch (ex: ActivityNotFoundException) {
            mUploadMessages = null
            McCardLogger.logArgsValue("openImgChoose：$ex")
        }
    }

    /**
     * Launched in lifecycleScope, so the load waits for requestEuid to finish and is cancelled
     * along with it if the activity is destroyed first.
     */
    internal fun requestEuidAndLoadHshop(callbackUrl: String?, isHonorMall: Boolean) {
        this.lifecycleScope.launch {
            viewModel.requestEuid(isHonorMall)
            loadUrlAddHead(callbackUrl)
        }
    }

    /**
     * Asks for the location permissions; onRequestPermissionSuccess and onRequestPermissionFailed
     * below react to the outcome.
     */
    fun requestLocation() {
        checkPermission(LocationPermissions.permissions)
    }

    /**
     * With false, it applies the full-screen UI flags plus FLAG_FULLSCREEN. With true, it restores
     * mCurrentFlag and clears FLAG_FULLSCREEN, because setFlags with value 0 under that mask
     * removes the flag.
     */
    private fun setStatusBarVisibility(isVisible: Boolean) {
        var flag = FULL_SCREEN_FLAG
        if (isVisible) {
            flag = mCurrentFlag
        }
        window.decorView.systemUiVisibility =
            flag
        window.setFlags(
            if (isVisible) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    private var dialogUtil: DialogUtil? = null

    /**
     * Builds one DialogUtil per activity on first use and reuses it afterwards.
     */
    fun getDialogUtil(): DialogUtil {
        if (dialogUtil == null) {
            dialogUtil = DialogUtil(this)
        }
        return dialogUtil!!
    }

    /**
     * Builds the "location service off" dialog only when none is showing. The positive button
     * opens the system location settings with COMMONWEB_GPS_RESULT; the negative button only
     * dismisses. When DialogUtil reports its activity invalid, no dialog is made and
     * mLocationDialog becomes null, so the next call tries again.
     */
    private fun showLocationServiceDialog(context: Activity) {
        McCardLogger.logWithArgs("showLocationServiceDialog")
        if (mLocationDialog == null || !mLocationDialog!!.isShowing) {
            val view = LayoutInflater.from(this).inflate(R.layout.mc_dialog_location, null, false)
            view.findViewById<CheckBox>(R.id.check_box)!!.visibility = View.GONE
            val dialogUtil = getDialogUtil()
            val positiveText = context.resources.getString(R.string.setting_label)
            val negativeText = context.resources.getString(R.string.common_cancel)
            val positiveListener = DialogInterface.OnClickListener { p1, _ ->
                try {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    context.startActivityForResult(
                        intent,
                        COMMONWEB_GPS_RESULT
                    )
                } catch (ex: Exception) {
                    // A missing settings screen, or any other launch failure, is only logged; the
                    // dialog is dismissed either way.
                    McCardLogger.logSerializableValue(ex)
                }
                p1.dismiss()
            }
            val negativeListener = DialogInterface.OnClickListener { dialog1, _ ->
                dialog1.dismiss()
            }
            val keepDefaultStyle = false
            var dialog: Dialog? = null
            if (!dialogUtil.isActivityInvalid()) {
                val activity = dialogUtil.activityRef.get()!!
                val builder = AlertDialog.Builder(activity, DialogUtil.theme)
                val dialogTitle: String? = null
                if (!MapStringUtils.isNullOrEmpty(dialogTitle)) {
                    builder.setTitle(dialogTitle)
                }
                builder.setView(view)
                builder.setPositiveButton(positiveText, positiveListener)
                builder.setNegativeButton(negativeText, negativeListener)
                val created = builder.create()
                // Not cancelable, so back presses and outside taps do not close it; only the two
                // buttons do.
                created.setCancelable(false)
                // Tracked in DialogUtil.dialogs while alive; the dismiss listener removes it
                // again.
                dialogUtil.dialogs.add(created)
                created.setOnDismissListener { dialogUtil.dialogs.remove(it) }
                // A finishing activity gets no show call, but the dialog is still stored and
                // tracked.
                if (!activity.isFinishing) {
                    created.show()
                }
                if (!keepDefaultStyle) {
                    DialogUtil.onShown(created)
                }
                dialog = created
            }
            mLocationDialog = dialog
        }
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        if (title is String) {
            if (title.contains("https://")) {
                setTitle("")
            }
        }
        val canSetTitle = title != null && !title.contains("https://")
        if (canSetTitle) {
            setActionBarTitle(title.toString())
        }
    }

    /**
     * URL rules are checked in this order before the generic history walk. One page type always
     * uses history. Payment callback and payment success pages finish at once. Order or
     * appointment details reached through "/hh/?orderNo" set AccountState.pageOrderFlag and then
     * finish. canGoBack also refreshes goBackIndex for goBack.
     */
    override fun onBackPressed() {
        if (mWebView != null) {
            if (mUrl?.contains("AirportVip") == true) {
                if (mWebView != null && canGoBack()) {
                    goBack(mWebView)
                } else {
                    super.onBackPressed()
                }
                return
            } else if (mUrl?.contains("payment/ipsCallback") == true) {
                finish()
                isKeyDown = false
                return
            } else if (mUrl?.contains("pageOrder/pages/paymentSuccess") == true) {
                finish()
                isKeyDown = false
                return
            } else if (!TextUtils.isEmpty(mUrl)
                && mUrl!!.contains("/hh/?orderNo")
                && (mUrl!!.contains("subpackages/my/pages/orderDetail/order-detail") || mUrl!!.contains(
                    "subpackages/my/pages/appiont/appointmentDetails/appointment-details"
                ))
            ) {
                AccountState.pageOrderFlag = true
                finish()
                isKeyDown = false
                return
            }
            if (!isSubmitted && canGoBack()) {
                // On an error page the WebView is hidden and cleared before going back, so the
                // failed page is not seen while the previous one loads. onPageFinished shows it
                // again, because onPageStarted has cleared isError by then.
                if (isError) {
                    mWebView?.visibility = View.GONE
                    mWebView?.clearView()
                }
                goBack(mWebView)
                // Restores the title queued by onNewIntent, if there is one.
                setTitle()
            } else {
                super.onBackPressed()
            }
            isKeyDown = false
        } else {
            // mWebView is null on this path, so canGoBack is false and this always ends in the
            // default back handling.
            if (mWebView != null && canGoBack()) {
                goBack(mWebView)
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * URL-to-title cache filled by onReceivedTitle and onPageStarted. It lets a revisited page,
     * for example after going back, get its title at page start while mTitle is empty. Keys can be
     * null because view.url can be null.
     */
    private val mUrlTitle: MutableMap<String?, String?> = HashMap()

    fun setTitle() {
        if (mTitleQueue.size > 0) {
            mTitle = mTitleQueue.poll()
            setTitle(mTitle)
        }
    }

    /**
     * Returns the current activity title, else defaultTitle, else an empty string.
     */
    fun getHaTitle(): String {
        var title: CharSequence? = title
        if (TextUtils.isEmpty(title)) {
            title = defaultTitle
        }
        return title?.toString() ?: ""
    }

    /**
     * Call canGoBack first so that goBackIndex is fresh. If that step is no longer possible, the
     * WebView simply goes back one entry.
     */
    fun goBack(webView: WebView?) {
        webView?.run {
            if (canGoBackOrForward(goBackIndex)) {
                goBackOrForward(goBackIndex)
            } else {
                goBack()
            }
        }
    }

    /**
     * Resets the per-page state and reads the "url", "isShowShare" (default true, read only when a
     * URL is present) and "title" extras. Because mTitle was just cleared, the title extra is
     * always read and gives null when absent. The WebView setup below is guarded by a flag that is
     * set last, so an exception before that point leaves it false and the setup is tried again on
     * the next init.
     */
    open fun init() {
        isError = false
        isSSlError = false
        mUrl = null
        mTitle = null
        intent?.let {
            if (!TextUtils.isEmpty(it.getStringExtra("url"))) {
                mUrl = it.getStringExtra("url")
                mIsShowShare = it.getBooleanExtra("isShowShare", true)
            }
            if (TextUtils.isEmpty(mTitle)) {
                mTitle = it.getStringExtra("title")
            }
        }
        try {
            if (!WebViewDetector.webViewDetected) {
                val cacheConfig = CacheRules()
                val builder = WebViewCacheInterceptor.Builder(application)
                // 100 * 1024 * 1024 = 104 857 600 bytes of cache.
                builder.maxSize = 100 * 1024 * 1024L
                builder.rules = cacheConfig
                builder.debugEnabled = McCardLogger.debugEnabled
                val holder = SingletonHolder.getInstance()
                // An interceptor that already exists is kept, so later builders with other
                // settings have no effect.
                if (holder.delegate == null) {
                    holder.delegate = WebViewCacheInterceptor(builder)
                }
                val webViewFactory = WebViewFactory.getInstance()
                val application = application
                if (webViewFactory.application == null) {
                    webViewFactory.application = application
                    // compareAndSet flips the initialized flag once; later calls leave it true.
                    WebViewFactory.initialized.compareAndSet(false, true)
                }
                val instance = SingletonHolder.getInstance()
                val cookieJar = PrivacyAgreementHelper
                val interceptor = instance.delegate
                interceptor?.let { it.cookieJar = cookieJar }
                WebView.setWebContentsDebuggingEnabled(McCardLogger.debugEnabled)
                WebViewDetector.webViewDetected = true
            }
        } catch (e: Exception) {
            McCardLogger.logSerializableValue(e)
        }
    }

    /**
     * For a logged-in user whose cached member token is null or empty while a session exists, it
     * registers with a null card callback; otherwise it does nothing.
     */
    override fun initData() {
        val userInfo = AccountState.cache
        val token: CharSequence? = userInfo.getMcToken()
        if (userInfo.loggedIn && token.isNullOrEmpty() && AccountState.hasSession()) {
            MemberCardManager.registerCardCallback(null)
        }
    }

    override fun initListener() {
    }

    /**
     * Forces left-to-right layout on the root, then builds the WebView only when preload returns
     * true: from the factory's pool when enableWebViewPool is set, otherwise directly. The WebView
     * goes in at index 0 of common_web_fl, so it is drawn beneath the container's other children.
     * initWebView runs last and does nothing when no WebView was made.
     */
    override fun initView() {
        findViewById<View>(R.id.root_layout)!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
        mWebRootView = findViewById(android.R.id.content)
        mProgressBar = findViewById(R.id.wvProgressbar)
        if (preload()) {
            var webView: WebView? = null
            if (McSingle.config.enableWebViewPool) {
                // Reuse a preloaded WebView when there is one, else create a new one
                val webViewFactory = WebViewFactory.getInstance()
                var cachedView: View? = null
                val reference = webViewFactory.viewRef
                // The pooled reference is cleared as soon as it is read, so a pooled view is
                // handed to only one activity.
                if (reference != null) {
                    cachedView = reference.get() as View?
                    webViewFactory.viewRef = null
                }
                // Uses a new view from the factory when the pool was empty or its view has been
                // collected. A pooled view whose context is a MutableContextWrapper is rebased
                // onto this activity.
                if (cachedView == null) {
                    cachedView = WebViewFactory.createWebView(this)
                } else if (cachedView.context is MutableContextWrapper) {
                    (cachedView.context as MutableContextWrapper).baseContext = this
                }
                webView = cachedView as WebView
            } else {
                // The getCurrentWebViewPackage check is cached once it is true. While it stays
                // false it is repeated on each call, no WebView is made and mWebView stays null.
                if (!WebViewDetector.fakeWebViewFound) {
                    WebViewDetector.fakeWebViewFound = try {
                        WebViewCompat.getCurrentWebViewPackage(this@BaseWebActivity) != null
                    } catch (t: Throwable) {
                        McCardLogger.printError(t)
                        false
                    }
                }
                if (WebViewDetector.fakeWebViewFound) {
                    try {
                        // A MutableContextWrapper lets the base context be swapped later, as the
                        // pool path does.
                        val context = MutableContextWrapper(this@BaseWebActivity)
                        val layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        webView = WebView(context)
                        webView.layoutParams = layoutParams
                    } catch (e: Exception) {
                        McCardLogger.logSerializableValue(e)
                    }
                }
            }
            mWebView = webView
            val currentWebView = mWebView
            val rootView = findViewById<ViewGroup>(R.id.common_web_fl)
            if (currentWebView != null && rootView != null) {
                rootView.addView(currentWebView, 0)
            }
        }
        // The bridge holds the activity through a WeakReference, so it does not keep a finished
        // activity reachable.
        mJavaScriptInterface = JavaScriptBridge(this)
        initWebView()
    }

    /**
     * Applies the settings, strips three legacy JavaScript interfaces, extends the user agent,
     * turns off forced darkening and attaches the two clients before loading about:blank. Every
     * client callback returns early for about:blank, so this first load touches neither the title,
     * the timeout nor the progress bar.
     */
    @SuppressLint("SetJavaScriptEnabled")
    open fun initWebView() {
        mWebView?.settings?.run {
            javaScriptEnabled = true
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            allowContentAccess = false
            savePassword = false
            domStorageEnabled = true
            databaseEnabled = true

            cacheMode = WebSettings.LOAD_DEFAULT
            useWideViewPort = true
            loadWithOverviewMode = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        mWebView?.run {
            removeJavascriptInterface("accessibility")
            removeJavascriptInterface("accessibilityTraversal")
            removeJavascriptInterface("searchBoxJavaBridge_")
        }
        mWebView?.settings?.run {
            javaScriptEnabled = true
            blockNetworkImage = false
            allowFileAccess = false

            try {
                val ua = userAgentString
                MemberInfoUtil.loadAppVersion(McSingle.application)
                val appVersion = MemberInfoUtil.appVersionName
                // The result has the form "<default UA> appVersion/<name> sdkVersion/<name>
                // sdkVersionCode/<code> appId/<package>". Any exception keeps the default user
                // agent.
                userAgentString = ua + " appVersion/" + appVersion + " sdkVersion/" +
                    McSingle.getVersionName() + " sdkVersionCode/" +
                    McSingle.getVersionCode() + " appId/" + McSingle.application.packageName
            } catch (e: Exception) {
                McCardLogger.logSerializableValue(e)
            }
            domStorageEnabled = true

            try {
                // Each dark-mode call is guarded by its feature check, so pages keep their own
                // colours instead of being darkened by the WebView.
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(
                        this,
                        WebSettingsCompat.FORCE_DARK_OFF
                    )
                }
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                    WebSettingsCompat.setForceDarkStrategy(
                        this,
                        WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING
                    )
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)
                ) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(this, false)
                }
            } catch (e: Exception) {
                McCardLogger.logSerializableValue(e)
            }
            mWebView?.isHorizontalScrollBarEnabled = false
            mWebView?.setWebViewClient(mWebViewClient)
            mWebView?.webChromeClient = mWebChromeClient
            mWebView?.loadUrl("about:blank")
        } ?: Unit
    }

    /**
     * Subclasses return true for history URLs that canGoBack must skip, as it already skips
     * about:blank.
     */
    open fun isPressTwoTime(url: String?): Boolean {
        return false
    }

    /**
     * Keeps cookies in step for mall and login pages. With no thirdAppService it only logs. A
     * logged-out user gets the URL loaded at once. For a logged-in user it reads the domain's
     * filtered cookies, waits for syncCookies in lifecycleScope, then loads. With needUrl false,
     * loadUrlAddHead gets null and returns, so only the cookie sync happens.
     */
    fun loadHshopUrl(url: String?, needUrl: Boolean) {
        if (McSingle.config.thirdAppService == null) {
            McCardLogger.logArgsValue("thirdAppServiceImp error")
            return
        }
        val isHonorMall = CookieRegexUtil.isHonorMallUrl(url)
        val loadUrl = if (needUrl) url else null
        val isLogin = AccountState.cache.loggedIn
        if (!isLogin) {
            loadUrlAddHead(loadUrl)
            return
        }
        val cookieDomain = CookieHelper.getCookieDomain(url)
        val oldCookies =
            CookieRegexUtil.filterCookies(CookieHelper.cookieManager.getCookie(cookieDomain)) ?: ""
        lifecycleScope.launch {
            viewModel.syncCookies(oldCookies, isHonorMall)
            loadUrlAddHead(loadUrl)
        }
    }

    /**
     * Does nothing without a WebView or with a null or empty URL. The fromSource cookie is set and
     * flushed before the load so that the request carries it.
     */
    fun loadUrlAddHead(url: String?) {
        if (mWebView == null || MapStringUtils.isNullOrEmpty(url)) {
            return
        }
        CookieHelper.setCookies("fromSource=MYHONOR")
        CookieHelper.flushCookies()
        var header = MemberInfoUtil.buildHeaders(
            McSingle.config.enableGray
        )
        // For that one payment check page, a Referer from CASHIER_BASE_URL is added. If the lookup
        // throws, the headers are replaced by an empty map, which drops the built headers as well.
        if (CookieRegexUtil.isWeixinPayUrl(url)) {
            if (url!!.contains("wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                try {
                    header["Referer"] = LocalizedStrings.lookup("CASHIER_BASE_URL")
                } catch (e: Exception) {
                    header = HashMap()
                }
            }
        }
        var finalUrl = AppHelper.addUtmParams(url)
        McCardLogger.logSerializable("addKnowledgeChannel")
        if (!finalUrl.isNullOrEmpty()) {
            McCardLogger.logSerializable("url:$finalUrl")
        } else {
            McCardLogger.logSerializable("url = null")
        }
        // Knowledge servlet pages get the channel once. Example: ".../knowContextServlet?id=5"
        // becomes ".../knowContextServlet?id=5&channel=10038", while a URL already holding
        // "channel=10038" is left as it is. The text is always appended with "&".
        if (!finalUrl.isNullOrEmpty() &&
            finalUrl.contains("/weknow/servlet/show/knowContextServlet") &&
            !finalUrl.contains("channel=10038")
        ) {
            finalUrl += "&channel=10038"
            McCardLogger.logSerializable("addChannel")
        }
        McCardLogger.logSerializable("afterAddKnowledgeChannel:$finalUrl")
        mWebView?.loadUrl(finalUrl!!, header)
    }

    /**
     * Each chooser callback is answered once and then cleared; a missing callback returns before
     * super. A cancel gives null: directly in the single-URI case, and through
     * FileChooserParams.parseResult in the array case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            FILE_CHOOSE_RESULT_CODE -> {
                if (null == mUploadMessage) {
                    return
                }
                val result =
                    if (data == null || resultCode != RESULT_OK) null else data.data
                mUploadMessage?.onReceiveValue(result)
                mUploadMessage = null
            }
            REQUEST_SELECT_FILE -> {
                if (null == mUploadMessages) {
                    return
                }
                mUploadMessages?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                )
                mUploadMessages = null
            }
            // Result of the real-name verification page
            18 -> {
                // Reloads only on RESULT_OK and never passes this code to super. Codes not matched
                // above fall through to super.
                if (Activity.RESULT_OK == resultCode) {
                    mWebView?.reload()
                }
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only filters fast repeated clicks. The instrumentation exit call is made on both paths so
     * that enter and exit stay paired.
     */
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)

        if (ClickUtils.isFastClick(v)) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }

        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * init runs before super.onCreate, so mUrl and mTitle are already read from the intent and the
     * title can be set from the extra. The status bar is then made opaque, with dark icons in
     * light mode and light icons in dark mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        init()
        if (!TextUtils.isEmpty(mTitle)) {
            title = mTitle
        }
        super.onCreate(savedInstanceState)

        // Captured here and updated below once the status bar flags are set.
        // setStatusBarVisibility(true) restores the updated value after fullscreen video.
        mCurrentFlag = window.decorView.systemUiVisibility

        val window = window
        if (window == null) {
            McCardLogger.logString("activity or window is null.")
            return
        }

        val flag = if (!MemberCardUtils.isDarkMode(this)) {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            0
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = flag
        // Updated so that leaving full-screen video restores these flags rather than the ones read
        // earlier.
        mCurrentFlag = flag
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    /**
     * Dismisses the location dialog and cancels a pending timeout. It then detaches the WebView
     * from any parent before disabling JavaScript, stopping, clearing history and destroying it.
     * The decor view's children are removed before super runs.
     */
    override fun onDestroy() {
        mLocationDialog?.dismiss()
        if (mWebView != null) {
            mHandler.removeCallbacks(mRunnable)
            if (mWebView!!.parent != null) {
                mWebRootView?.removeView(mWebView)
            }
        }
        val webView = mWebView
        if (webView != null) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.settings.javaScriptEnabled = false
            webView.stopLoading()
            webView.clearHistory()
            webView.removeAllViews()
            webView.destroy()
        }
        window?.run {
            val decorView = window.decorView
            (decorView as? ViewGroup)?.removeAllViews()
        }
        super.onDestroy()
    }

    /**
     * canGoBack is called only for its side effect on goBackIndex. While a full-screen custom view
     * exists, every key returns false without reaching onBackPressed or super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        canGoBack()
        if (mVideoContainer != null) {
            return false
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isKeyDown = true
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun onLoadResource(view: WebView?, resourceUrl: String?) {
    }

    /**
     * Pushes the current title onto the queue before init wipes it, then reruns init, initListener
     * and initData. The WebView is neither rebuilt nor given the new URL here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        mTitle?.run {
            mTitleQueue.add(this)
        }
        init()
        initListener()
        initData()
    }

    /**
     * Hides the progress bar and copies the activity title into the action bar.
     */
    open fun onPageFinish() {
        McCardLogger.logWithArgs("onPageFinish")
        val title = title
        if (title != null && !TextUtils.isEmpty(title.toString()) &&
            title.toString().contains("https://")
        ) {
        }
        mProgressBar?.visibility = View.GONE
        title?.run {
            actionBarTitle?.text = title
        }
    }

    /**
     * A title that looks like a URL is cleared before it is copied to the action bar.
     */
    open fun onPageStart(url: String?) {
        McCardLogger.logWithArgs("onPageStart : %s", mUrl)
        if ((title as String).contains("https://")) {
            setTitle("")
        }
        title?.run {
            actionBarTitle?.text = title
        }
    }

    /**
     * The first timeout of a page marks it as failed. When mTitle is empty it also shows
     * defaultTitle, which must have been set by setTitle(Int) before then. Later timeouts of the
     * same page are only logged.
     */
    open fun onPageTimeOut() {
        if (!alreadyReported) {
            isError = true
            if (TextUtils.isEmpty(mTitle)) {
                setTitle(defaultTitle!!)
            }
            alreadyReported = true
        }
        McCardLogger.logWithArgs("onPageTimeOut : %s", mUrl)
    }

    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
    }

    open fun onProgressChange(process: Int) {
        McCardLogger.logWithArgs("onProgressChange:%s", process)
    }

    fun onReceiveError(errorCode: Int, description: String, failingUrl: String) {
        McCardLogger.logWithArgs(
            "onReceiveError errorCode:%s, description:%s, failingUrl:%s",
            errorCode,
            description,
            failingUrl
        )
        MemberInfoUtil.isNetworkConnected(this)
    }

    /**
     * When the denied set contains a location permission and an origin is stored, the WebView's
     * geolocation request is refused and not remembered (retain false). onResultPermission then
     * tells the page in either case.
     */
    override fun onRequestPermissionFailed(permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionFailed(permissions, grantResults)
        McCardLogger.logWithArgs("onRequestPermissionFailed")
        val locationPermissions = Arrays.asList(*LocationPermissions.permissions)
        var containsLocation = false
        for (p in permissions) {
            if (locationPermissions.contains(p)) {
                containsLocation = true
                break
            }
        }
        if (containsLocation && !TextUtils.isEmpty(mLocationString)) {
            mGpsCallback?.invoke(
                mLocationString!!,
                false,
                false
            )
        }
        onResultPermission()
    }

    /**
     * Same check as the failure path, but the geolocation request for the stored origin is
     * allowed, again without retain.
     */
    override fun onRequestPermissionSuccess(permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionSuccess(permissions, grantResults)
        McCardLogger.logWithArgs("onRequestPermissionSuccess")
        val locationPermissions = Arrays.asList(*LocationPermissions.permissions)
        var containsLocation = false
        for (p in permissions) {
            if (locationPermissions.contains(p)) {
                containsLocation = true
                break
            }
        }
        if (containsLocation && !TextUtils.isEmpty(mLocationString)) {
            mGpsCallback?.invoke(
                mLocationString!!,
                true,
                false
            )
        }
        onResultPermission()
    }

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
    }

    /**
     * Default false lets the WebView load the URL itself.
     */
    open fun overrideUrlLoading(url: String?): Boolean {
        McCardLogger.logWithArgs("overrideUrlLoading:%s", url)
        return false
    }

    /**
     * Default false means no WebView is created; see initView.
     */
    open fun preload(): Boolean {
        return false
    }

    fun setActionBarTitle(titleValue: String?) {
        actionBarTitle?.text = titleValue
    }

    fun setActionListener(actionListener: ActionListener?) {
        this.actionListener = actionListener
    }

    /**
     * Clears the error flag when the last hit test on the view found an anchor link; other hit
     * types leave it unchanged.
     */
    fun setIsError(view: WebView) {
        if (view.hitTestResult.type ==
            WebView.HitTestResult.SRC_ANCHOR_TYPE
        ) {
            isError = false
        }
    }

    open fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return null
    }

    open fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return null
    }

    /**
     * Walks back from step -1 while the WebView allows it, skipping about:blank entries and any
     * entry isPressTwoTime approves, and stores the first usable step in goBackIndex. Example:
     * with history [A, about:blank, B] at index 2, step -1 hits about:blank and step -2 hits A, so
     * it returns true with goBackIndex -2. With no usable entry it returns false.
     */
    fun canGoBack(): Boolean {
        val webView = mWebView
        return if (webView != null) {
            val copyBackForwardList = webView.copyBackForwardList()
            goBackIndex = -1
            val size = copyBackForwardList.size
            while (webView.canGoBackOrForward(goBackIndex)) {
                val index = copyBackForwardList.currentIndex + goBackIndex
                val url = copyBackForwardList.getItemAtIndex(index).url
                if (index < 0 || index >= size || "about:blank" == url ||
                    isPressTwoTime(url)) {
                    goBackIndex--
                    continue
                }
                return true
            }
            false
        } else {
            false
        }
    }

    /**
     * runOnUiThread runs at once on the main thread and posts otherwise, so bridge and permission
     * callbacks can call this from any thread.
     */
    open fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        runOnUiThread { mWebView?.evaluateJavascript(script, resultCallback) }
    }

    /**
     * Defaults to mUrl. For mall links it takes the text after "url=", decodes it, and decodes
     * again if the result still starts percent-encoded. A path is then made absolute under
     * HONOR_DOMAIN_URL with "/cn/m" in front. Example: "url=%2Fcart" decodes to "/cart", becomes
     * "/cn/m/cart", and ends as the normalized domain followed by that path. A decode failure
     * leaves null.
     */
    internal fun getCallbackUrl(isHonorMall: Boolean, url: String): String? {
        var callbackUrl = mUrl
        if (isHonorMall) {
            // The target page follows "url=", possibly encoded twice and relative to the mall domain
            val urls = url.split("url=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // urls[1] is the text between the first "url=" and any second one, so anything after a
            // second occurrence is not part of the result.
            if (urls.size > 1) {
                callbackUrl = null
                try {
                    val decoded: String = URLDecoder.decode(urls[1].trim { it <= ' ' }, "UTF-8")
                    callbackUrl = decoded
                    if (decoded.startsWith("%") || decoded.startsWith("https%") ||
                        decoded.startsWith("http%")
                    ) {
                        callbackUrl = URLDecoder.decode(decoded, "UTF-8")
                    }
                } catch (e: UnsupportedEncodingException) {
                    McCardLogger.logSerializableValue(e)
                }
                if (callbackUrl != null && callbackUrl.startsWith("/")) {
                    val builder = StringBuilder()
                    builder.append(
                        CookieRegexUtil.normalizeDomain(LocalizedStrings.lookup("HONOR_DOMAIN_URL"))
                    )
                    if (!callbackUrl.startsWith("/cn/m")) {
                        callbackUrl = "/cn/m$callbackUrl"
                    }
                    callbackUrl = builder.append(callbackUrl).toString()
                }
            }
        } else {
            // The callback page follows "redirect_uri=" and is cut after "loginCallback"
            val urls = url.split("redirect_uri=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Login links keep everything up to and including the first "loginCallback" in the
            // decoded redirect_uri value. Example: "/a/loginCallback?x=1" becomes
            // "/a/loginCallback". When the marker is missing or sits at index 0, mUrl is returned.
            if (urls.size > 1) {
                try {
                    val rawUrl = URLDecoder.decode(urls[1].trim { it <= ' ' }, "UTF-8")
                    val index = rawUrl.indexOf("loginCallback")
                    if (index > 0 && index <= rawUrl.length) {
                        callbackUrl = rawUrl.substring(0, index) + "loginCallback"
                    }
                    return callbackUrl
                } catch (e: UnsupportedEncodingException) {
                    McCardLogger.logSerializableValue(e)
                } catch (e: StringIndexOutOfBoundsException) {
                    McCardLogger.logSerializableValue(e)
                }
            }
        }
        return callbackUrl
    }

    /**
     * Web chrome callbacks for the loading-progress view, geolocation, full-screen video,
     * progress, titles and the file chooser.
     */
    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
            override fun getVideoLoadingProgressView(): View {
                return HwTextView(this@BaseWebActivity)
            }

            // Refuses at once when an earlier callback is still pending and any location
            // permission has shouldShowRequestPermissionRationale false, which Android reports
            // both before the first request and after a permanent denial. Otherwise it stores the
            // callback and origin. Only if the manifest declares every location permission does it
            // continue: it requests permission directly when this page URL was agreed before, or
            // shows the agreement dialog otherwise.
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                val currentCallback = mGpsCallback
                val requestPermissions = LocationPermissions.permissions
                if (currentCallback != null) {
                    val isPermissionRejected = requestPermissions.indices.any {
                        !ActivityCompat.shouldShowRequestPermissionRationale(
                            this@BaseWebActivity,
                            requestPermissions[it]
                        )
                    }
                    if (isPermissionRejected) {
                        callback.invoke(origin, false, false)
                        mGpsCallback = null
                        return
                    }
                }
                mGpsCallback = callback
                mLocationString = origin
                McCardLogger.logWithArgs("onGeolocationPermissionsShowPrompt: $origin")
                val context = McSingle.application
                var isPermissionDeclared = false
                try {
                    val declared = Arrays.asList(
                        *context.packageManager.getPackageInfo(
                            context.packageName,
                            PackageManager.GET_PERMISSIONS
                        ).requestedPermissions
                    )
                    isPermissionDeclared = requestPermissions.all { declared.contains(it) }
                } catch (e: PackageManager.NameNotFoundException) {
                    McCardLogger.logArgsValue("PermissionUtil", e, "PackageManager.NameNotFoundException")
                }
                if (isPermissionDeclared) {
                    val key = ArrayUtil.toKey(mUrl)
                    // The literal is never empty, so the preference file is always
                    // "WEB_AGREE_LOCATION"; the key comes from ArrayUtil.toKey(mUrl).
                    val spName = if (MapStringUtils.isNullOrEmpty("WEB_AGREE_LOCATION")) {
                        "common_file"
                    } else {
                        "WEB_AGREE_LOCATION"
                    }
                    var isAgreed = false
                    try {
                        isAgreed = getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(key, false)
                    } catch (e: Exception) {
                        McCardLogger.logSerializableValue(e)
                    }
                    if (isAgreed) {
                        requestLocation()
                    } else {
                        val dialog =
                            LocationPermissionDialog(
                                this@BaseWebActivity,
                                LocationDialogClickListener(this@BaseWebActivity, key, this@BaseWebActivity)
                            )
                        dialog.showDialog()
                    }
                }
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            // Undoes onShowCustomView. It notifies the callback, removes the black holder from the
            // decor view, returns to portrait on phones, restores the system UI flags, shows the
            // WebView and lets the screen sleep again.
            override fun onHideCustomView() {
                if (mVideoContainer == null) {
                    isPlayingVideoWithFullScreen = false
                    return
                }
                if (mCustomViewCallback != null) {
                    mCustomViewCallback?.onCustomViewHidden()
                }
                val decor = window.decorView as FrameLayout
                mVideoContainer?.removeAllViews()
                decor.removeView(mVideoContainer)
                mVideoContainer = null
                if (!DisplayUtils.isTablet(mWebView?.context ?: this@BaseWebActivity)) {
                    requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                setStatusBarVisibility(true)
                mWebView?.visibility = View.VISIBLE
                McCardLogger.logArgsValue("onHideCustomView", "clearFlags FLAG_KEEP_SCREEN_ON")
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                isPlayingVideoWithFullScreen = false
            }

            // Ignores about:blank. At 100 it runs a one-line script that declares a global
            // variable, then calls the onProgressChange hook. The bar and the timeout only follow
            // the page whose URL equals mUrl exactly; redirects and other pages change nothing
            // here.
            override fun onProgressChanged(view: WebView, process: Int) {
                McCardLogger.logWithArgs("onProgressChanged:$process")
                if ("about:blank".equals(view.url, true)) {
                    return
                }
                super.onProgressChanged(view, process)
                if (process == 100) {
                    mWebView?.loadUrl("javascript: var injection_activation_interaction;")
                }
                onProgressChange(process)
                if (mProgressBar == null || mUrl == null) {
                    return
                }
                if (mUrl != view.url) {
                    return
                }
                if (process >= PAGE_LOAD_PERCENT) {
                    mProgressBar?.visibility = View.GONE
                    mHandler.removeCallbacks(mRunnable)
                } else {
                    mProgressBar?.setProgress(process, true)
                }
            }

            // Picks the title in priority order. First comes the page title when no fixed title
            // exists, the page has not failed and the title is neither empty nor about:blank; that
            // title is also cached per URL. Next comes the page title once when isUpdateTitle is
            // set. Last comes the fixed mTitle. invalidateEquity runs after every title.
            override fun onReceivedTitle(view: WebView, title: String) {
                val titleStates = arrayOf<Any?>(title, view.url)
                if (McCardLogger.debugEnabled) {
                    // In debug builds the title and URL are forwarded to the logger's interceptor.
                    McCardLogger.interceptor?.reportMessage(
                        "McCardLog: " + McCardLogger.callerInfo() +
                            "onReceivedTitle title:%s, url:%s ==> " + Arrays.deepToString(titleStates)
                    )
                }
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title) &&
                !"about:blank".equals(title, true) && !isError) {
                    this@BaseWebActivity.setTitle(title)
                    val url = view.url
                    mUrlTitle[url] = title
                } else if (isUpdateTitle) {
                    this@BaseWebActivity.setTitle(title)
                    isUpdateTitle = false
                } else if (!TextUtils.isEmpty(mTitle)) {
                    this@BaseWebActivity.setTitle(mTitle)
                }
                invalidateEquity()
            }

            // Only one custom view at a time: a second request returns after calling its own
            // callback.
            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                if (mVideoContainer != null) {
                    callback.onCustomViewHidden()
                    return
                }
                // The WebView is made invisible rather than gone, so it keeps its layout under the
                // full-screen holder.
                mCustomViewCallback = callback
                mWebView?.visibility = View.INVISIBLE
                setStatusBarVisibility(false)
                val decor =
                    window.decorView as FrameLayout
                mVideoContainer =
                    FullscreenHolder(this@BaseWebActivity)
                mVideoContainer?.addView(
                    view,
                    COVER_SCREEN_PARAMS
                )
                decor.addView(
                    mVideoContainer,
                    COVER_SCREEN_PARAMS
                )
                isPlayingVideoWithFullScreen = true
                McCardLogger.logWithArgs("onShowCustomView", "setFlags FLAG_KEEP_SCREEN_ON")
                // Keeps the screen on until onHideCustomView clears the flag.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                )
            }

            // A chooser that is still waiting is answered with null first, so the previous request
            // ends with no files before the new callback is stored. Returning true says the app
            // will answer this callback.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                if (mUploadMessages != null) {
                    mUploadMessages?.onReceiveValue(null)
                    mUploadMessages = null
                }
                mUploadMessages = filePathCallback
                openImgChoose()
                return true
            }
        }

    /**
     * Page lifecycle and error callbacks; each one either updates shared state or forwards to an
     * activity hook.
     */
    private val mWebViewClient: WebViewClient = object : WebViewClient() {
            // Only main-frame failures mark the page as failed and reach onReceiveError;
            // subresource failures are only logged. The framework default called through super
            // also forwards main-frame errors to the deprecated overload below.
            @RequiresApi(api = Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest, error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                McCardLogger.logWithArgs("WebView:onReceivedError--url:" + request.url)
                if (request.isForMainFrame) {
                    isError = true
                    if (TextUtils.isEmpty(mTitle)) {
                        setTitle("")
                    }
                    val errorCode = error.errorCode
                    val description = "[Error]" + error.description
                    val failingUrl = request.url.toString()
                    onReceiveError(errorCode, description, failingUrl)
                }
            }

            // Sets the error state for every error it receives, with no main-frame check.
            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                McCardLogger.logWithArgs(
                    StringConcatUtils.concat(
                        "WebView:onReceivedError(废弃的)--failingUrl:",
                        failingUrl
                    )
                )
                isError = true
                if (TextUtils.isEmpty(mTitle)) {
                    setTitle("")
                }
            }

            // The activity hook answers first; a null from it falls back to the framework default.
            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest): WebResourceResponse? {
                return this@BaseWebActivity.shouldInterceptRequest(view, request)
                    ?: super.shouldInterceptRequest(view, request)
            }

            override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                return this@BaseWebActivity.shouldInterceptRequest(view, url)
                    ?: super.shouldInterceptRequest(view, url)
            }

            override fun onLoadResource(view: WebView, url: String) {
                this@BaseWebActivity.onLoadResource(view, url)
                super.onLoadResource(view, url)
            }

            // Orientation is set even for about:blank: user-chosen on tablets, portrait on phones.
            // For other URLs it records mUrl, re-arms the timeout report and picks a title when
            // mTitle is empty. It then clears isError, calls onPageStart, posts the timeout and
            // shows the bar.
            override fun onPageStarted(
                view: WebView,
                url: String,
                favicon: Bitmap?
            ) {
                McCardLogger.logWithArgs("WebView:onPageStarted--url:$url")
                requestedOrientation =
                    if (DisplayUtils.isTablet(applicationContext)) {
                        ActivityInfo.SCREEN_ORIENTATION_USER
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                if ("about:blank".equals(url, true)) {
                    return
                }
                mUrl = url
                alreadyReported = false
                if (TextUtils.isEmpty(mTitle)) {
                    if (mUrlTitle.containsKey(url)) {
                        val title = mUrlTitle[url]
                        this@BaseWebActivity.setTitle(title)
                    } else {
                        val title = view.title
                        val currentUrl = view.url
                        if (!TextUtils.isEmpty(title) && !isError && !"about:blank".equals(
                                title,
                                true
                            ) && !TextUtils.isEmpty(currentUrl)
                        ) {
                            // A title that is a substring of the URL, such as the host name, is
                            // treated as no title.
                            if (currentUrl!!.contains(title!!)) {
                                this@BaseWebActivity.setTitle("")
                            } else {
                                mUrlTitle[currentUrl] = title
                                this@BaseWebActivity.setTitle(title)
                            }
                        } else {
                            this@BaseWebActivity.setTitle("")
                        }
                    }
                }
                isError = false
                onPageStart(url)
                super.onPageStarted(view, url, favicon)
                mHandler.postDelayed(mRunnable, PAGE_TIME_OUT)
                mProgressBar?.visibility = View.VISIBLE
                McCardLogger.logTagged(
                    "h5Log",
                    StringJoinUtil.join("H5页面类名（", javaClass.name, ")|URL(", url, ")")
                )
            }

            // Ignores about:blank. It cancels the timeout and hides and resets the bar when url
            // contains mUrl, so a URL with extra query text still counts. It shows the WebView
            // unless the page failed, and turns blockNetworkImage off again on every finish.
            override fun onPageFinished(view: WebView, url: String) {
                McCardLogger.logWithArgs("WebView:onPageFinished--url:$url")
                if ("about:blank".equals(url, true)) {
                    return
                }
                super.onPageFinished(view, url)
                mWebView?.settings?.blockNetworkImage = false
                mHandler.removeCallbacks(mRunnable)
                if (mUrl != null && url.contains(mUrl!!)) {
                    mProgressBar?.visibility = View.GONE
                    mProgressBar?.setProgress(0)
                }
                setIsError(view)
                if (!isError) {
                    mWebView?.visibility = View.VISIBLE
                }
                onPageFinish()
            }

            // HTTP errors on the main frame are treated like load failures, with the status code
            // as the error code; subresource errors are only logged. A null request URL returns
            // before logging.
            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                if (request.url == null) {
                    return
                }
                McCardLogger.logWithArgs("WebView:onReceivedHttpError--url:" + request.url)
                if (request.isForMainFrame) {
                    isError = true
                    if (TextUtils.isEmpty(mTitle)) {
                        setTitle("")
                    }
                    val errorCode = errorResponse.statusCode
                    val description = "[HttpError]" + errorResponse.reasonPhrase
                    val failingUrl = request.url.toString()
                    onReceiveError(errorCode, description, failingUrl)
                }
            }

            // Every SSL error cancels the load and sets isSSlError.
            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                this@BaseWebActivity.isSSlError = true
                handler.cancel()
            }

            // Returning true tells the WebView that the app handled the loss of the render
            // process, so the app process is not ended along with it.
            override fun onRenderProcessGone(
                view: WebView,
                detail: RenderProcessGoneDetail
            ): Boolean {
                return true
            }

            // Moving from a non-mall page to a mall page, or from a non-login page to a login
            // page, first syncs cookies through loadHshopUrl with needUrl false, which loads
            // nothing itself. Without thirdAppService, the hook decides. The two app-login and
            // authorize URLs are always taken over (true). When logged in, the callback page loads
            // after requestEuid. When logged out, the cache is marked expired and the same load
            // waits for a login listener.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val isHonorMall = CookieRegexUtil.isHonorMallUrl(mUrl)
                val isNewHonorMall = CookieRegexUtil.isHonorMallUrl(url)
                if (!isHonorMall && isNewHonorMall || (!CookieRegexUtil.isLoginUrl(mUrl) &&
                        CookieRegexUtil.isLoginUrl(url))
                ) {
                    loadHshopUrl(url, false)
                }
                if (McSingle.config.thirdAppService == null) {
                    return this@BaseWebActivity.overrideUrlLoading(url)
                }
                if (url.contains("cn/m/account/applogin") ||
                    url.contains("vendor.example/oauth2/v3/authorize")) {
                    // The app-login URL uses the mall branch of getCallbackUrl and the mall euid
                    // request; the other URL uses the redirect_uri branch.
                    val isHonorMallClient = url.contains("cn/m/account/applogin")
                    if (AccountState.cache.loggedIn) {
                        requestEuidAndLoadHshop(
                            getCallbackUrl(
                                isHonorMallClient,
                                url
                            ), isHonorMallClient
                        )
                    } else {
                        McSingle.markCacheExpired()
                        McSingle.LoginListeners.addLoginListener {
                            requestEuidAndLoadHshop(
                                getCallbackUrl(isHonorMallClient, url),
                                isHonorMallClient
                            )
                        }
                    }
                    return true
                }
                return this@BaseWebActivity.overrideUrlLoading(url)
            }
        }

    /**
     * Methods exposed to page scripts. Each one reaches the activity through the weak reference
     * and does nothing once it has been collected. JavaScript calls these on a WebView thread, not
     * on the main thread.
     */
    class JavaScriptBridge(activity: Activity) {
        @JvmField
        val activityRef: WeakReference<Activity> = WeakReference(activity)

        /**
         * Finishes the hosting activity if it still exists.
         */
        @JavascriptInterface
        fun returnMainActivity() {
            activityRef.get()?.finish()
        }

        @JavascriptInterface
        fun openNativeRealNameFun() {
            McCardLogger.logWithArgs("RealNameFun", "-openNativeRealNameFun")
            activityRef.get()?.run {
                val parmes = RequestParams()
                parmes.params["requestCode"] = 18
            }
        }

        // 判断字体深色模式
        @JavascriptInterface
        fun isDarkMode(): Boolean {
            // Returns true only when window_background resolves to exactly opaque black in the
            // current theme, and false when the activity is gone.
            McCardLogger.logWithArgs("isDarkMode")
            val colorD = Color.parseColor("#000000")
            val isFontColor = activityRef.get()?.let {
                val isSystemSkin =
                    colorD == it.resources.getColor(R.color.window_background,
                        it.theme
                    )
                return isSystemSkin
            } ?: false
            return isFontColor
        }

        /**
         * Passes the system property check through unchanged.
         */
        @JavascriptInterface
        fun needReadMore(): Boolean {
            return SystemPropertyReader.readMoreEnabled()
        }

        @JavascriptInterface
        fun phoneType(): String {
            // Brand from the system property, or "VENDOR" when it is empty.
            val brand = SystemPropertyReader.getProperty("ro.product.brand")
            return if (TextUtils.isEmpty(brand)) {
                "VENDOR"
            } else {
                brand
            }
        }

        @JavascriptInterface
        fun runBackKey(fromMain: String) {
            McCardLogger.logWithArgs("runBackKey")
            activityRef.get()?.run {
                // Any value except "N" finishes the activity; "N" keeps it open.
                if ("N" != fromMain) {
                    finish()
                }
            }
        }
    }

    /**
     * Black full-screen holder for custom views.
     */
    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {
        init {
            setBackgroundResource(android.R.color.black)
        }

        override fun onTouchEvent(evt: MotionEvent): Boolean {
            // Consumes every touch so that nothing reaches the views beneath the video.
            return true
        }
    }
}
