/*
 * Shows a web page in a WebFragment, taking the title, status and navigation bar colors from query
 * flags in the launch URL (hideAppBar, customTheme, navigationBar) and from intent extras.
 * onCreate builds the themed URL through url(), lets Router fill the public fields, swaps any
 * restored fragment for a fresh one, and sets up the optional share sheet and the toolbar. It then
 * starts ProgressRunnable on the shared main handler. The fragment calls back through the
 * implemented interfaces for titles, load errors, URL checks and request logging. The back key and
 * the toolbar arrow both go through doBack, and on fold devices showTips runs from onCreate and
 * onStart.
 */
package com.dorbebex.research.module.web.webbridge

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hihonor.library.webbridge.WebFragment
import com.dorbebex.health.library.util.deeplink.PageJumpDirectBackObserver
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.shareview.ShareChannelAdapter
import com.dorbebex.research.module.web.databinding.ActivitySimpleWebBinding
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.lang.ref.WeakReference
import java.net.URI
import java.net.URISyntaxException
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.ActivityStack
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DeepLinkRegistry
import unnamed.DeviceUtils
import unnamed.GsonHolder
import unnamed.ImmersionBarImpl
import unnamed.JsCommonResponse
import unnamed.JumpParams
import unnamed.MainErrorListener
import unnamed.ReflectUtils
import unnamed.Router
import unnamed.ShareChannelItem
import unnamed.ShareItemClickListener
import unnamed.SpUtils
import unnamed.StringTable
import unnamed.UiFacade
import unnamed.WebLoadCallback
import unnamed.WebResourceCallback
import unnamed.WebViewExtension
import unnamed.getIntentString
import unnamed.hide
import unnamed.loadShareContent
import unnamed.maskSecret
import unnamed.onSafeClick
import unnamed.safeFinishActivity
import unnamed.safeStartActivity
import unnamed.setTopMargin
import unnamed.show

@NBSInstrumented
class HnSimpleWebActivity : AppCompatActivity(), WebViewExtension, WebResourceCallback,
    WebLoadCallback, () -> Long, MainErrorListener {

    companion object {
        private const val TAG = "HnSimpleWebActivity_TAG"

        private const val JS_METHOD_BACK = "onBack"
        private const val FRAGMENT_TAG = "tag_web_fragment"
        private val COLOR_TRANSPARENT = Color.parseColor("#00000000")

        const val EXIST_WEB_URL = "exist_web_url"
    }

    /**
     * Assigned in onCreate, so ProgressRunnable and onMainErrorShow can only run after onCreate
     * has inflated the layout.
     */
    internal lateinit var binding: ActivitySimpleWebBinding

    /**
     * Filled by Router.inject from key_web_url, but the page itself is loaded from url(), which
     * reads the intent directly.
     */
    @JvmField
    var url: String? = null

    /**
     * Injected from key_web_share_thumbnail and handed to loadShareContent as the image URL
     * through shareThumbnail().
     */
    @JvmField
    var share_thumbnail: String? = null

    /**
     * Injected from key_web_title. subTitle() returns it, so the share description repeats the
     * share title that title() reads from the same key.
     */
    @JvmField
    var title: String? = null

    /**
     * When true, showTips neither sends the user home nor asks for the fold tip.
     */
    var adjustLyra: Boolean = false

    /**
     * Added to the allowed hosts in isWhiteListUrl only when no "domain" list is stored in
     * SpUtils.
     */
    private var mWhiteHostList: ArrayList<String> = ArrayList()

    /**
     * True while the system fold tip reports itself as showing. Only onShowing(true) sets it and
     * every other FoldStateListener callback clears it, so showTips does not request a second tip
     * while one is up.
     */
    private val showLyraTips: AtomicBoolean = AtomicBoolean(false)

    internal var webFragment: WebFragment? = null

    /**
     * Cache for url(). It is built once from the intent with a theme parameter and then rewritten
     * by updateThemeInUrl on each url() call.
     */
    private var webUrl: String? = null

    /**
     * Null until toolbarHide() first runs, then fixed for the activity's life even if the URL
     * later changes.
     */
    private var bToolbarHide: Boolean? = null

    private var keyBackIntercept = false
    private var directBackObserver: PageJumpDirectBackObserver? = null

    private var jsCallback: ((Boolean) -> Unit)? = null

    /**
     * Main-looper handler shared with ProgressRunnable, which reposts itself here every 300 ms
     * until progress reaches 100.
     */
    internal val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Implements () -> Long for any receiver of this activity as that function type and always
     * yields 500.
     */
    override fun invoke(): Long = 500

    private val runnable = ProgressRunnable(this)
    /**
     * Restored in onCreate from saved state. False here, together with initTime, makes showTips
     * ignore the first 2000 ms after recreation.
     */
    private var lastIsFold: Boolean? = null
    private var initTime: Long = 0

    /**
     * Returns transparent when hideAppBar=1. Otherwise it resolves the color resource from the
     * key_web_bar_color extra, defaulting to main_bg_color on privacy summary pages and to white
     * elsewhere. An id that cannot be resolved makes ContextCompat throw, and the default resource
     * is used instead. A null from isPrivacySummary (no URL known yet) counts as not a privacy
     * page.
     */
    private fun barColor(): Int {
        return if (toolbarHide()) {
            Color.TRANSPARENT
        } else if (isPrivacySummary() == true) {
            val colorRes = getIntExtra(intent, "key_web_bar_color", R.color.main_bg_color)
            try {
                ContextCompat.getColor(this, colorRes)
            } catch (_: Exception) {
                ContextCompat.getColor(this, R.color.main_bg_color)
            }
        } else {
            val colorRes = getIntExtra(intent, "key_web_bar_color", R.color.white)
            try {
                ContextCompat.getColor(this, colorRes)
            } catch (_: Exception) {
                ContextCompat.getColor(this, R.color.white)
            }
        }
    }

    /**
     * 针对h5主题进行 主动设置
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun darkH5Content() {
        // Runs 500 ms after onResume when customTheme=1 on API 29+, and does nothing if the
        // fragment has no WebView yet.
        webFragment?.webView?.let { webView ->
            val webSettings = webView.settings
            if (webSettings != null) {
                // On API 33+ with algorithmic darkening supported, that is switched off; otherwise
                // the older force-dark setting is turned off where available, so the page keeps
                // its own colors in dark mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && WebViewFeature.isFeatureSupported(
                        WebViewFeature.ALGORITHMIC_DARKENING
                    )
                ) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(webSettings, false)
                } else if (WebViewFeature.isFeatureSupported(
                        WebViewFeature.FORCE_DARK
                    )
                ) {
                    WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_OFF)
                }
            }
        }
    }

    /**
     * Shared by onBackPressed and the toolbar arrow; true means the back was consumed. The checks
     * run in order: JS interception sends onBack with an OK response to the page, then the
     * fragment's own history, then the direct-back observer from onCreate. False lets the caller
     * finish normally.
     */
    private fun doBack(source: String): Boolean {
        if (keyBackIntercept) {
            AppLogger.logInfo(TAG, "doBack intercept by js with source=$source")
            webFragment?.invokeJs(
                JS_METHOD_BACK,
                *arrayOf(GsonHolder.gson.toJson(JsCommonResponse("Ok", null, 0, true)))
            )
            return true
        }
        if (webFragment?.goBack() == true) {
            AppLogger.logInfo(TAG, "doBack intercept by fragment with source=$source")
            return true
        }
        val observer = directBackObserver
        if (observer != null && observer.handleBack()) {
            AppLogger.logInfo(TAG, "doBack intercept by observer with source=$source")
            return true
        }
        return false
    }

    // 取参数名后 "=" 之后一位的值
    private fun getValueByName(url: String, name: String): String {
        if (url.indexOf(name) == -1) {
            return ""
        }
        // Returns "" when name is absent, else the single character after "name=" at the first
        // occurrence. Example: in "...&navigationBar=3&x=1" the slice is "navigationBar=3", and
        // removing "navigationBar=" leaves "3". A value such as "12" is cut to "1".
        val lyraUrl = url.substring(url.indexOf(name), url.indexOf(name) + name.length + 2)
        return if (lyraUrl.contains(name)) {
            lyraUrl.replace(name + "=", "")
        } else ""
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initToolBar(theme: Int = -1) {
        UiFacade.instance.applyToTitleBar(3, binding.layoutTitle)
        binding.layoutTitle.setRightSecondIvVisible(true)
        binding.layoutTitle.setRightSecondIvEnabled(true)
        // 标题
        binding.layoutTitle.setNavigationOnClickListener {
            // The arrow finishes the activity only when no handler in doBack consumed the back.
            if (!doBack("toolbarNav")) {
                AppLogger.logInfo(TAG, "doBack with toolbarNav no intercept")
                safeFinishActivity()
            }
        }

        //设置文本
        val webTitle = title()
        // With hideAppBar=1 the title bar is removed and the web container gets a top margin of
        // 120 instead, under the transparent status bar from barColor.
        if (toolbarHide()) {
            binding.layoutTitle.setVisibility(View.GONE)
            binding.layoutTitle.setTopMargin(0)
            binding.webSimpleContainer.setTopMargin(120)
        } else {
            binding.layoutTitle.setVisibility(View.VISIBLE)
            // A key_web_title of "no" leaves the title text unset.
            if ("no" != title()) {
                binding.layoutTitle.setTitleText(webTitle ?: "")
            }
            setMultiWindowTitleTop()

        }
        // Colors are applied after visibility is settled. The title bar background uses the status
        // bar color so both read as one band.
        val barColor: Int = barColor()
        val navColor: Int = navColor()
        ImmersionBarImpl.with(this).statusBarColorInt(barColor) //Status bar color
            .autoDarkModeEnable(true)
            .keyboardEnable(true)
            .navigationBarColorInt(navColor) //Navigation bar color
            .init() //must call
        binding.layoutTitle.setBackgroundColor(barColor)

    }

    private fun isAllowShare(): Boolean {
        return try {
            intent.getBooleanExtra("key_is_allow_share", false)
        } catch (e: Exception) {
            AppLogger.logThrowable(e)
            false
        }
    }

    private fun isDarkMode(context: Context): Boolean {
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * 判断是否 为隐私政策弹框
     */
    private fun isPrivacySummary(): Boolean? {
        val url = webFragment?.webView?.url ?: webUrl
        return url?.let {
            (it.isNotEmpty() && it.contains("/asm/privacy/v1/summary.html?")) ||
                (it.isNotEmpty() && it.contains("agrNo=1544"))
        }
    }

    /**
     * 判断是否为白名单url
     */
    private fun isWhiteListUrl(url: String): Boolean {
        val isSafeUrl = if (!url.contains("./") && !url.contains("../") && !url.contains(".\\") &&
            !url.contains(".\\.\\") && !url.contains("%00")
        ) {
            AppLogger.logInfo("HnHostUrlHelper", "isSafeUrl   true")
            true
        } else {
            AppLogger.logInfo("HnHostUrlHelper", "isSafeUrl   false")
            false
        }
        if (isSafeUrl && url.startsWith("file:///android_asset/")) {
            return true
        }
        val whiteHostList = ArrayList<String>()
        val cloudDomain = SpUtils.getInstance().getString("domain", "")
        AppLogger.logSimple("HnHostUrlHelper", "云测   do == $cloudDomain")
        val cloudUrlList = ArrayList<String>()
        // A stored comma-separated "domain" value replaces the local lists. With it, only common
        // hosts plus those domains are used; without it, mWhiteHostList, the default hosts and the
        // common hosts are used.
        if (!cloudDomain.isNullOrEmpty()) {
            for (host in cloudDomain.split(",")) {
                cloudUrlList.add(host)
            }
        }
        AppLogger.logInfo("HnHostUrlHelper", "cloudUrlList   ====  ${cloudUrlList.size}")
        if (cloudUrlList.isEmpty()) {
            AppLogger.logInfo("HnHostUrlHelper", "本地校验  ")
            whiteHostList.addAll(mWhiteHostList)
            whiteHostList.addAll(DeepLinkRegistry.defaultHosts)
            whiteHostList.addAll(DeepLinkRegistry.commonHosts)
        } else {
            AppLogger.logInfo("HnHostUrlHelper", "云测校验  ")
            whiteHostList.addAll(DeepLinkRegistry.commonHosts)
            whiteHostList.addAll(cloudUrlList)
        }
        AppLogger.logSimple("HnHostUrlHelper", "domain   inputUrl====$url")
        AppLogger.logSimple("HnHostUrlHelper", "domain   urlList====$whiteHostList")
        AppLogger.logSimple("HnHostUrlHelper", "domain   getProtocol====${ArrayList<String>()}")
        val protocolList = ArrayList<String>()
        try {
            if (protocolList.any { url.startsWith(it) }) {
                val host = URI(url.replace(" ", "")).host
                if (host.isNullOrEmpty()) {
                    return false
                }
                for (whiteHost in whiteHostList) {
                    // A host matches an entry when it is equal or a subdomain. Because the dot is
                    // part of the suffix, entry h matches h and x.h but not xh.
                    if (host.endsWith(".$whiteHost") || host == whiteHost) {
                        AppLogger.logInfo("SafeUrlUtil", "checkDomain -- in whiteHost")
                        return true
                    }
                }
                AppLogger.logInfo("SafeUrlUtil", "checkDomain -- not in whiteHost")
            }
            return false
        } catch (e: URISyntaxException) {
            AppLogger.logDebug(
                "SafeUrlUtil",
                "checkDomain -- URISyntaxException:" + AppLogger.getExceptionMessage(e)
            )
        }
        return false
    }

    /**
     * With customTheme=1, navigationBar=2 gives black, 3 copies the status bar color, and anything
     * else, including the "-1" for a missing flag, gives white. Without customTheme=1 the
     * navigation bar always matches the status bar.
     */
    private fun navColor(): Int {
        val barColor = barColor()
        if (urlTheme() == 0) {
            return when (navigationBar()) {
                "2" -> {
                    // 黑色
                    Color.BLACK
                }

                "3" -> {
                    // 状态栏一致
                    barColor
                }

                else -> {
                    // 白色
                    Color.WHITE
                }
            }
        }
        return barColor
    }

    /**
     * 获取lyra 的 navigationBar
     */
    private fun navigationBar(): String {
        // Returns "-1" when the flag is absent, otherwise the one-character value from
        // getValueByName.
        var lyraUrl: String = url()
        if (lyraUrl.contains("navigationBar")) {
            lyraUrl = getValueByName(lyraUrl, "navigationBar")
        } else {
            return "-1"
        }
        return lyraUrl
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW. A missing handler is only logged.
     */
    private fun openUrl(url: String) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
            )
        } catch (er: Exception) {
            AppLogger.logInfo(TAG, "Exception  targetUrl  error")
        }
    }

    /**
     * Same bar setup as initToolBar but with caller-chosen colors; onMainErrorShow uses it.
     */
    private fun setImmersionBar(barColor: Int, navColor: Int) {
        ImmersionBarImpl.with(this).statusBarColorInt(barColor) //Status bar color
            .autoDarkModeEnable(true)
            .keyboardEnable(true)
            .navigationBarColorInt(navColor) //Navigation bar color
            .init() //must call
    }

    private fun setMultiWindowTitleTop() {
        // Above API 33 the title bar always gets a status-bar-height top margin. At or below API
        // 33, multi-window mode sets the margin to 0.
        val uiValue: Boolean =
            Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU
        val inMultiWindowMode: Boolean =
            isInMultiWindowMode // Return true if in multi-window mode, false otherwise
        if (inMultiWindowMode && !uiValue) {
            binding.layoutTitle.setTopMargin(0)
        } else {
            binding.layoutTitle.setTopMargin(statusBarHeight)
        }
    }

    private fun setShareViewState(isGone: Boolean) {
        if (isGone) {
            binding.shareView.hide()
            binding.maskView.hide()
            window.statusBarColor = barColor()
        } else {
            // While the share sheet is open, the status bar shows the mask color composited over
            // the bar color, so it dims with the mask. Hiding the sheet restores barColor().
            val maskColor = getColor(com.hihonor.uikit.hwcommon.R.color.magic_mask_thin)
            binding.shareView.show()
            binding.maskView.setBackgroundColor(maskColor)
            binding.maskView.show()
            window.statusBarColor = ColorUtils.compositeColors(maskColor, barColor())
        }
    }

    private fun shareThumbnail(): String? {
        return share_thumbnail
    }

    /**
     * Runs from onCreate and onStart and returns at once on devices that are not fold devices.
     */
    private fun showTips() {
        if (!DeviceUtils.isFoldDevice()) {
            return
        }
        val timeSpan = System.currentTimeMillis() - initTime
        val isFolding = DeviceUtils.isFolding()
        AppLogger.logInfo(
            TAG,
            "showTips(), ---- ${isFolding}_${adjustLyra}_${lastIsFold}_${timeSpan}"
        )
        // Only a restore whose saved flag said not folded counts as not inited, and only for its
        // first 2000 ms. Example: lastIsFold=false with timeSpan=1500 skips, and timeSpan=2500
        // proceeds. A null lastIsFold always counts as inited.
        val activityInited = !(lastIsFold == false && timeSpan < 2000)

        // When folding and not adjusted, the user is sent to the home screen first, and a tip is
        // requested only if none is already showing.
        if (isFolding && !adjustLyra && activityInited) {
            gotoLauncher(this)
            if (showLyraTips.get()) {
                AppLogger.logDebug(TAG, "showTips() , is showing !!!")
                return
            } else {
                // Every callback except onShowing(true) clears the showing flag. A display mode
                // change also brings the last activity's task back to the front.
                val listener = object : DeviceUtils.FoldStateListener {
                    override fun onButtonPressed() {
                        AppLogger.logInfo(TAG, "onButtonPressed()")
                        showLyraTips.compareAndSet(true, false)
                    }

                    override fun onError() {
                        AppLogger.logInfo(TAG, "onError()")
                        showLyraTips.compareAndSet(true, false)
                    }

                    override fun onGestureBack() {
                        AppLogger.logInfo(TAG, "onGestureBack()")
                        showLyraTips.compareAndSet(true, false)
                    }

                    override fun onPhoneOut() {
                        AppLogger.logInfo(TAG, "onPhoneOut()")
                        showLyraTips.compareAndSet(true, false)
                    }

                    override fun onScreenDisplayModeChange() {
                        AppLogger.logInfo(TAG, "onScreenDisplayModeChange()")
                        showLyraTips.compareAndSet(true, false)
                        toFront()
                    }

                    override fun onShowing(isShowing: Boolean) {
                        AppLogger.logInfo(TAG, "onShowing(), isShowing=$isShowing")
                        if (isShowing) {
                            showLyraTips.compareAndSet(false, true)
                        } else {
                            showLyraTips.compareAndSet(true, false)
                        }
                    }

                    override fun onTimeOut() {
                        AppLogger.logInfo(TAG, "onTimeOut()")
                        showLyraTips.compareAndSet(true, false)
                    }

                }
                // 绑定系统折叠屏提示服务
                AppLogger.logInfo("HealthFoldScreenManager", "showTips()")
                // Folding is checked again just before binding. The listener and tip settings are
                // stored on DeviceUtils before bindService is called with
                // DeviceUtils.tipsConnection, and a bind exception is only logged.
                if (!DeviceUtils.isFolding()) {
                    AppLogger.logInfo("HealthFoldScreenManager", "showTips() , not  folding ")
                } else {
                    DeviceUtils.tipsTimeout = 2147483647L
                    DeviceUtils.tipsEnabled = true
                    DeviceUtils.tipsService = null
                    DeviceUtils.tipsListener = listener
                    val componentName = ComponentName(
                        "com.hihonor.systemserver",
                        "com.hihonor.systemserver.foldscreen.uinifiedtips.ExtScreenNotSupportService"
                    )
                    val tipsIntent =
                        Intent("com.hihonor.systemserver.foldscreen.uinifiedtips.ExtScreenNotSupportService")
                    tipsIntent.component = componentName
                    try {
                        AppLogger.logInfo(
                            "HealthFoldScreenManager",
                            "showTips() , result=" + AppContextHolder.getContext()
                                .bindService(tipsIntent, DeviceUtils.tipsConnection, Context.BIND_AUTO_CREATE) + " "
                        )
                    } catch (e: Exception) {
                        AppLogger.logInfo("HealthFoldScreenManager", "showTips() , e=$e ")
                    }
                }
            }
        }
    }

    /**
     * Clears translucency, lays content under the status bar and requests dark icons when
     * blackStatusBarText is true. onCreate passes !isDarkMode, so light mode gets dark text.
     */
    private fun statusBar(blackStatusBarText: Boolean = true) {
        // 状态栏文字是否为黑色
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // 按参数设置状态栏前景色
        this.window.decorView.systemUiVisibility =
            if (blackStatusBarText) (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) else (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // 添加绘制系统栏的标志，表示窗口想要自己控制和绘制背景
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 设置状态栏背景色
        this.window.statusBarColor = barColor()
    }

    private fun subTitle(): String? {
        return title
    }

    /**
     * Reads key_web_title straight from the intent, independently of the injected title field.
     */
    private fun title(): String? = intent.getIntentString("key_web_title")

    private fun toolbarHide(): Boolean {
        bToolbarHide?.let { return it }
        val hide = url().let {
            if (it.isEmpty()) false
            else {
                val hideAppBarValue = getValueByName(it, "hideAppBar")
                // Example: hideAppBar=1 hides the toolbar, while hideAppBar=0 or no flag shows it.
                // An empty URL shows it.
                if (it.contains("hideAppBar") && hideAppBarValue == "1") {
                    true
                } else {
                    false
                }
            }
        }
        this.bToolbarHide = hide
        return hide
    }

    /**
     * Skips when the bar is already at the target or the target is 0. Otherwise it animates from
     * the bar's current value over 400 ms. ProgressRunnable calls it every 300 ms, so a new
     * animation can start while the previous one runs.
     */
    internal fun updateProgressBarWithAnimation(newProgress: Int) {
        val currentProgress: Int = binding.progressBar.progress
        if (currentProgress == newProgress || newProgress == 0) {
            return
        }

        // 创建一个ValueAnimator
        val animator = ValueAnimator.ofInt(currentProgress, newProgress)
        animator.duration = 400

        // 设置动画更新监听器
        animator.addUpdateListener { animation ->
            // 获取动画更新时的进度值
            val animatedValue = animation.animatedValue as Int

            // 设置ProgressBar的进度值
            binding.progressBar.progress = animatedValue
        }

        // 启动动画
        animator.start()
    }

    /**
     * Forces themeName to match the current night mode and moves it to the end of the query.
     * Example in dark mode: ?a=1&themeName=light becomes ?a=1&themeName=dark. A repeated key keeps
     * only its first value, since each name is appended once. The URL is returned unchanged when
     * themeName already matches or parsing throws.
     */
    private fun updateThemeInUrl(url: String): String {
        if (url.isEmpty()) {
            return url
        }
        var newUrl = url
        val uri = Uri.parse(url) ?: return newUrl
        try {
            val theme: String? = uri.getQueryParameter("themeName")
            val newTheme1 = if (isDarkMode(this)) "dark" else "light"
            if (theme != newTheme1) {
                val builder = uri.buildUpon()
                builder.clearQuery()
                val queryParameterNames = uri.queryParameterNames
                for (parameterName in queryParameterNames) {
                    val value = uri.getQueryParameter(parameterName)
                    // themeName 最后统一添加
                    if (parameterName != "themeName" && value != null) {
                        builder.appendQueryParameter(parameterName, value)
                    }
                }
                val newTheme = if (isDarkMode(this)) "dark" else "light"
                builder.appendQueryParameter("themeName", newTheme)
                // 构建新的 URL 对象
                newUrl = builder.build().toString()
            }
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
        return newUrl
    }

    /**
     * The first call appends theme=dark or theme=light to the intent URL. Every call then passes
     * through updateThemeInUrl and stores the result, so themeName follows later night-mode
     * changes while theme keeps its first value.
     */
    private fun url(): String {
        if (webUrl == null) {
            val intentUrl = intent.getIntentString("key_web_url") ?: ""
            val theme = if (isDarkMode(this)) "dark" else "light"
            webUrl = Uri.parse(intentUrl).buildUpon().appendQueryParameter("theme", theme).toString()
        }
        return updateThemeInUrl(webUrl!!).also { webUrl = it }
    }

    /**
     * Maps customTheme=1 to 0, customTheme=0 to 2, and any other value or a missing flag to -1.
     * onCreate passes the result to the fragment as force_dark, and 0 also turns on navColor's
     * navigationBar rules and darkH5Content.
     */
    private fun urlTheme(): Int {
        val lyraUrl: String = url()
        return if (lyraUrl.contains("customTheme")) {
            when (getValueByName(lyraUrl, "customTheme")) {
                "1" -> {
                    0
                }

                "0" -> {
                    2
                }

                else -> -1
            }
        } else {
            -1
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns defaultValue for a null intent or when reading the extras throws.
     */
    fun getIntExtra(intent: Intent?, name: String, defaultValue: Int): Int {
        intent ?: return defaultValue
        return try {
            intent.getIntExtra(name, defaultValue)
        } catch (_: Exception) {
            defaultValue
        }
    }

    val statusBarHeight: Int
        get() {
            // Looks up the system status_bar_height dimension and falls back to 0 when it is not
            // found.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else 0
        }

    /**
     * Starts the home screen in a new task, which puts this app in the background.
     */
    fun gotoLauncher(activity: AppCompatActivity) {
        val intent = Intent()
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.safeStartActivity(intent)
    }

    /**
     * Loads an instrumentation class by name and invokes its static initJSMonitor(WebView, int)
     * with a null receiver. If the class or method is missing, the error is logged and loading
     * continues.
     */
    override fun initWebTYun(webView: WebView, progress: Int) {
        try {
            val webClient = Class.forName("com.networkbench.agent.impl.instrumentation.NBSWebChromeClient")
            ReflectUtils.getMethod(webClient, "initJSMonitor", WebView::class.java, Int::class.javaPrimitiveType).invoke(null, webView, progress)
            AppLogger.logInfo(TAG, "initWebTYun    success ...     ")

        } catch (e: Exception) {
            AppLogger.logInfo(TAG, "initWebTYun    fail ...     ")
            AppLogger.logException(TAG, e)
        }
    }

    /**
     * Both paths return false; the blank check only skips the second log line.
     */
    override fun isReloadCookie(url: String, view: WebView): Boolean {
        AppLogger.logInfo(TAG, "isReloadCookie ..  ")
        if (url.isBlank()) {
            return false
        }
        AppLogger.logInfo(TAG, "isReloadCookie  false")
        return false
    }

    // 对于非首次加载的 url  判断是否可以deeplinnk 打开 或准备外部浏览器打开
    override fun isUrlValidate(url: String, isFirstLoadUrl: Boolean): Boolean {

        //判断deep
        if (!isFirstLoadUrl) {
            // 本地仅校验 deeplink
            val allDeepLinks = ArrayList<String>()
            AppLogger.logSimple("HnHostUrlHelper", "deep   ====$url")
            val cloudDeepLinksList = ArrayList<String>()
            cloudDeepLinksList.takeIf { it.isNotEmpty() }?.let {
                allDeepLinks.addAll(cloudDeepLinksList)
            } ?: run {
                allDeepLinks.addAll(DeepLinkRegistry.deepLinkSchemes)
            }
            AppLogger.logSimple("HnHostUrlHelper", "allDeepLinks   ====$allDeepLinks")
            val uri = Uri.parse(url)
            // A URL counts as a known deep link when its scheme and host both equal those of a
            // registry entry; paths and queries are ignored. A match on a later load is opened
            // outside through ACTION_VIEW and returns false. First loads and non-matches return
            // true.
            val isAllowDeepLink = allDeepLinks.any {
                val deepLinkUri = Uri.parse(it)
                uri.scheme == deepLinkUri.scheme && uri.host == deepLinkUri.host
            }.also {
                if (it) {
                    AppLogger.logInfo("HnHostUrlHelper", "deeplink   isAllow ")
                } else {
                    AppLogger.logInfo("HnHostUrlHelper", "deeplink   refuse ")
                }

            }
            if (isAllowDeepLink) {
                AppLogger.logInfo(TAG, "isUrlValidate    isAllowDeepLink ")
                openUrl(url)
                return false
            }
        }
        return true
    }

    @SuppressLint("NewApi")
    override fun onBackPressed() {
        // System back runs its default handling only when doBack declines.
        if (!doBack("backPressed")) {
            AppLogger.logInfo(TAG, "doBack with backPressed no intercept")
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        AppLogger.logWarn(TAG, "HnSimpleWebActivity onCreate")
        // 按跳转参数决定是否创建直接返回的观察者
        val jumpParams = JumpParams(intent)
        // An explicit dLinkJumpDirectBackType wins. When it is absent (-1), the
        // isDLinkJumpDirectBack flag maps to 1 or 0. Example: no type and a true flag give 1,
        // which creates the observer; only types 1 to 3 create one.
        var directBackType = jumpParams.getInt(-1, "dLinkJumpDirectBackType", false)
        val isDirectBack = jumpParams.getBoolean("isDLinkJumpDirectBack")
        if (directBackType < 0) {
            directBackType = if (isDirectBack) 1 else 0
        }
        AppLogger.logWarn(
            "PageJumpDirectBackObserver",
            "checkCreateObserver directBackType=$directBackType,isBack=$isDirectBack,routerPath=" +
                jumpParams.getString("routerPath", null, false)
        )
        val observer = if (directBackType in 1..3) {
            PageJumpDirectBackObserver(directBackType).also {
                // The observer holds this activity weakly and follows its lifecycle, so doBack can
                // offer it the back press.
                it.activityRef = WeakReference(this)
                lifecycle.addObserver(it)
            }
        } else {
            null
        }
        directBackObserver = observer
        // Read before the layout exists, since url() needs only the intent.
        val urlTheme = urlTheme()

        statusBar(!isDarkMode(this))
        binding = ActivitySimpleWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Injection runs after setContentView and fills url, title and share_thumbnail from the
        // extras.
        Router.getInstance().inject(this)

        // After recreation the old fragment comes back under FRAGMENT_TAG. It is removed and a
        // fresh one is added in the same transaction. commitAllowingStateLoss lets the commit go
        // through even after state has been saved.
        webFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? WebFragment
        val transaction = supportFragmentManager.beginTransaction()
        webFragment?.let { transaction.remove(it) }
        val newUrl = url()
        WebFragment().also {
            it.arguments = bundleOf(
                "url_key" to newUrl,
                "error_layout" to R.layout.layout_web_errory,
                "empty_layout" to R.layout.empty_layout,
                "force_dark" to urlTheme,
            )
            transaction
                .add(R.id.web_simple_container, it, FRAGMENT_TAG)
                .commitAllowingStateLoss()
            webFragment = it
        }

        if (newUrl.isNotEmpty() && isAllowShare()) {
            val shareView = binding.shareView
            val shareTitle = title() ?: ""
            val shareDesc = subTitle() ?: ""
            val shareImgUrl = shareThumbnail()
            // 分享渠道
            val channelList = ArrayList<ShareChannelItem>()
            // Two extra channels, with ids 4 and 6, are added only when isChinaVersion is true.
            // The "more" channel, id 99, is always added.
            if (AppContextHolder.isChinaVersion == true) {
                channelList.add(
                    ShareChannelItem(
                        ContextCompat.getDrawable(AppContextHolder.getContext(), R.drawable.ic_share_qq),
                        "QQ",
                        4
                    )
                )
                val weiboDrawable = ContextCompat.getDrawable(AppContextHolder.getContext(), R.drawable.ic_share_weibo)
                channelList.add(
                    ShareChannelItem(weiboDrawable, StringTable.getString(R.string.share_channel_weibo), 6)
                )
            }
            val moreDrawable = ContextCompat.getDrawable(AppContextHolder.getContext(), R.drawable.ic_share_more)
            channelList.add(
                ShareChannelItem(moreDrawable, StringTable.getString(R.string.share_channel_more), 99)
            )
            shareView.mBinding.shareIconRv.layoutManager =
                LinearLayoutManager(shareView.context, LinearLayoutManager.HORIZONTAL, false)
            val adapter: BaseQuickAdapter<ShareChannelItem, BaseViewHolder> = ShareChannelAdapter(channelList)
            shareView.mBinding.shareIconRv.adapter = adapter
            adapter.setOnItemClickListener(ShareItemClickListener(adapter as ShareChannelAdapter, shareView))
            // The share content is loaded on the IO dispatcher, off the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                shareView.loadShareContent(
                    shareImgUrl,
                    this@HnSimpleWebActivity,
                    newUrl,
                    shareTitle,
                    shareDesc,
                    null
                )
            }
        } else {
            binding.layoutTitle.setRightFirstIvVisible(false)
        }
        initToolBar(urlTheme)

        webFragment!!.apply {
            webView?.let { view ->
                view.settings.run {
                    domStorageEnabled = true
                    allowContentAccess = false
                }
                CookieManager.getInstance().setAcceptThirdPartyCookies(view, true)
            }
        }
        // Starts progress polling; ProgressRunnable stops reposting itself once progress reaches
        // 100.
        handler.post(runnable)

        if (savedInstanceState != null) {
            if (!DeviceUtils.isFoldDevice()) {
                NBSAppInstrumentation.activityCreateEndIns()
                return
            }
            // The saved fold flag is keyed by the process id as a string. A missing key makes
            // getBoolean return false, which starts the 2000 ms window in showTips.
            val lastIsFoldKey = "${android.os.Process.myPid()}"
            lastIsFold = savedInstanceState.getBoolean(lastIsFoldKey)
            AppLogger.logInfo(TAG, "onCreate(), ---- lastIsFold = $lastIsFold")
            if (lastIsFold == false) {
                initTime = System.currentTimeMillis()
            }
        }
        showTips()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * With a hidden toolbar, isShow true shows the title bar at status-bar margin with both bars
     * in barColor, and false restores the hidden layout. With a visible toolbar, the share icon is
     * hidden while isShow is true. Otherwise, when sharing is allowed, the icon opens the share
     * sheet and a tap on the mask closes it.
     */
    override fun onMainErrorShow(isShow: Boolean) {
        val barColor = barColor()
        val navColor = navColor()
        val hideToolbar = toolbarHide()
        if (hideToolbar) {
            if (isShow) {
                binding.layoutTitle.setTopMargin(statusBarHeight)
                binding.layoutTitle.setVisibility(View.VISIBLE)
                setImmersionBar(barColor, barColor)
            } else {
                binding.layoutTitle.setVisibility(View.GONE)
                binding.webSimpleContainer.setTopMargin(120)
                binding.layoutTitle.setTopMargin(0)
                setImmersionBar(barColor, navColor)
            }
        } else {
            if (isShow) {
                binding.layoutTitle.setRightFirstIvVisible(false)
            } else if (isAllowShare()) {
                binding.layoutTitle.setRightFirstIvVisible(true)
                binding.layoutTitle.setRightFirstIvDescription(AppContextHolder.getContext().getString(R.string.fenxiang))
                binding.layoutTitle.setRightFirstIvClick {
                    setShareViewState(false)
                }

                binding.maskView.onSafeClick {
                    setShareViewState(true)
                }

            } else {
                binding.layoutTitle.setRightFirstIvVisible(false)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // The WebView and its parent view get a transparent background on every resume.
        webFragment?.webView?.parent.let {
            if (it is View) {
                it.setBackgroundColor(COLOR_TRANSPARENT)
            }
        }
        webFragment?.webView?.setBackgroundColor(COLOR_TRANSPARENT)
        val urlTheme = urlTheme()
        // With customTheme=1 on API 29+, dark rendering of the page is switched off 500 ms later.
        if (urlTheme == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.decorView.postDelayed({
                darkH5Content()
            }, 500)
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        // Runs on every start, not only on creation, so returning to the screen while folding can
        // send the user home again.
        showTips()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onWebTitle(title: String) {
        val webTitle: String = title
        val scheme = Uri.parse(title).scheme
        // 非 http 协议 ， 非 .com或 cn https（url 结尾）
        val ifH5Url =
            (scheme.isNullOrEmpty() && !webTitle.contains(".com/") && !webTitle.contains(".cn/"))
        if (ifH5Url && webTitle.isNotEmpty() && "no" != title()) {
            var ifUpdateTitle = true
            if (title().equals(AppContextHolder.getContext().getString(R.string.open_source))) {
                ifUpdateTitle = false
            }
            if (ifUpdateTitle) {
                binding.layoutTitle.setTitleText(title)
            } else {
                binding.layoutTitle.setTitleText(title())
            }
        }
    }

    /**
     * Logs each request URL through maskSecret(4) and returns null, so the WebView loads every
     * resource itself.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        AppLogger.logInfo(TAG, "shouldInterceptRequest --> request url is ${request?.url.toString().maskSecret(4)}")
        return null
    }

    /**
     * Brings the task of ActivityStack's last activity to the front, and returns quietly when
     * either the ActivityManager or that activity is unavailable.
     */
    fun toFront() {
        var am = this.getSystemService("activity") as? ActivityManager ?: return
        var topActivity = ActivityStack.getLastActivity() ?: return
        AppLogger.logInfo(TAG, "toFront(), ActivityManager， taskId = ${topActivity.taskId}")
        am.moveTaskToFront(topActivity.taskId, 0)
    }
}
