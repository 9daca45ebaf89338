/*
 * Builds a shared page frame for subclasses. onCreate replaces the window content with a
 * RelativeLayout that holds the top bar, a network tip block and, through the setContentView
 * overrides, the subclass body, with the tip and the body placed below the top bar. onResume and
 * onConfigurationChanged read connectivity from NetworkUtils into networkAvailable, and
 * updateNetworkTip applies it by swapping the tip and the body through the subclass's
 * setBodyVisibility. adjustTopBarLayout pads the top bar around a display cutout and offsets it by
 * the status bar height; it reruns on window attach and on configuration changes. onStart points
 * the shared network callback at the current page, and finish detaches the layout workaround's
 * listener.
 */
package com.hihonor.android.support.ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.DisplayCutout
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toolbar

import com.hihonor.uikit.hwbutton.widget.HwButton
import com.dorbebex.research.R

import java.lang.ref.WeakReference

import unnamed.AndroidBug5497Workaround
import unnamed.BaseUiContract
import unnamed.CacheDirProvider
import unnamed.ClickActionListener
import unnamed.GlobalConfig
import unnamed.LayoutUtils
import unnamed.NetworkUtils
import unnamed.StatusBarConfig
import unnamed.ToolbarNavListener

/**
 * 基础页面：标题栏（ActionBar）与网络提示
 */
internal abstract class BaseActivity : Activity(), BaseUiContract {

    /**
     * Last known connectivity; it starts true, so the tip stays hidden until onResume or
     * onConfigurationChanged refreshes it.
     */
    var networkAvailable = true

    /**
     * 根布局，包含topbar
     * */
    private var contentLayout: RelativeLayout? = null

    /**
     * 标题栏
     */
    @JvmField
    var toolbar: Toolbar? = null

    /**
     * Top bar found in onCreate; adjustTopBarLayout does nothing while this is null.
     */
    private var topBarView: View? = null

    /**
     * The window's android.R.id.content container, emptied in onCreate before the root layout is
     * added.
     */
    private var decorContent: ViewGroup? = null

    /**
     * Needs onCreate to have created contentLayout first, otherwise the !! throws. The view is
     * inflated without a parent, so addView gives it the RelativeLayout's default params, which is
     * why the cast below holds; they are then set to fill the parent below the top bar.
     */
    override fun setContentView(layoutResID: Int) {
        val newView = LayoutInflater.from(this).inflate(layoutResID, null, false)
        contentLayout!!.addView(newView)
        val lp = newView.layoutParams as RelativeLayout.LayoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp.addRule(RelativeLayout.BELOW, R.id.layout_topbar)
        newView.layoutParams = lp
    }

    /**
     * Unlike the resource overload, this adds no below-top-bar rule, so placing the view is left
     * to its own params.
     */
    override fun setContentView(view: View) {
        contentLayout!!.addView(view)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        contentLayout!!.addView(view, params)
    }

    override fun attachBaseContext(newBase: Context) {
        val uiMode = newBase.resources.configuration.uiMode
        // Only uiMode is set on this fresh Configuration, so the derived context overrides just
        // the UI mode and keeps the rest of newBase's configuration.
        val newUIMode = Configuration()
        // 开启时设置全局的值，不跟随系统
        if (GlobalConfig.debugEnabled) {
            // 强制固定为暗色模式
            val newValue = uiMode or Configuration.UI_MODE_NIGHT_YES
            // 0xef 清除 UI_MODE_NIGHT_NO 位
            newUIMode.uiMode = newValue and 0xef
            super.attachBaseContext(newBase.createConfigurationContext(newUIMode))
        } else {
            // Without the debug flag the page follows the system night mode.
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Relies on the network_tips views added in onCreate; each lookup throws if they are absent.
     * The tip and the body share the area below the top bar, so going online hides the tip and
     * shows the body, and going offline does the reverse.
     */
    fun updateNetworkTip() {
        val networkTipWrap: RelativeLayout = findViewById(R.id.networkTipWrap)!!
        val btn: HwButton = findViewById(R.id.networkBtn)!!
        val textview: TextView = findViewById(R.id.networkTip)!!
        // 能连接到网络了
        if (networkAvailable) {
            networkTipWrap.visibility = View.GONE
            setBodyVisibility(View.VISIBLE)
        } else {
            btn.isAllCaps = false
            // 不能连接网络了
            networkTipWrap.visibility = View.VISIBLE
            btn.visibility = View.VISIBLE
            textview.visibility = View.VISIBLE
            setBodyVisibility(View.GONE)
        }
    }

    /**
     * Subclasses show or hide their own content with the View visibility constant passed here,
     * VISIBLE or GONE.
     */
    abstract override fun setBodyVisibility(status: Int)

    fun adjustTopBarLayout() {
        topBarView?.let {
            val sdkVersion = Build.VERSION.SDK_INT
            val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            // Display rotation, not configuration orientation, picks the case: only ROTATION_90
            // with a cutout and outside multi-window mode gets left padding.
            val orientation = windowManager.defaultDisplay.rotation

            val contentView = window.decorView
            val wi = contentView.rootWindowInsets
            if (wi != null && wi.displayCutout != null &&
                orientation == Surface.ROTATION_90 && !isInMultiWindowMode
            ) {
                val safeInset: DisplayCutout = wi.displayCutout!!
                // Uses the larger of the two safe insets; for example, safeInsetTop 0 and
                // safeInsetLeft 96 give 96 px of left padding.
                val maxInset: Int =
                    Math.max(safeInset.safeInsetTop, safeInset.safeInsetLeft)
                // 添加左侧填充，避开摄像头
                it.setPadding(maxInset, 0, 0, 0)
            } else {
                // 去除左侧padding
                it.setPadding(0, 0, 0, 0)
            }
            val param = it.layoutParams
            // 多窗口模式下不需要设置状态栏偏置
            val statusBarHeight: Int = if (isInMultiWindowMode
                || sdkVersion > Build.VERSION_CODES.TIRAMISU
            ) {
                0
            } else {
                // The margin is zero in multi-window mode or above API 33, where onCreate asks
                // StatusBarConfig to fit system windows instead; otherwise it equals the status
                // bar height.
                StatusBarConfig.getStatusBarHeight(this)
            }
            // Only RelativeLayout and FrameLayout params get the top margin; any other parent type
            // is logged and left unchanged.
            if (param is RelativeLayout.LayoutParams) {
                param.setMargins(0, statusBarHeight, 0, 0)
            } else if (param is FrameLayout.LayoutParams) {
                param.setMargins(0, statusBarHeight, 0, 0)
            } else {
                Log.e("BaseActivity_Tag", "Title bar LayoutParams cast fail. Set top margin fail.")
            }
            // Reassigning the params requests a new layout, so the padding and margin take effect.
            it.layoutParams = param
        }
    }

    /**
     * 设置标题栏标题
     */
    override fun setToolbarTitle(title: String) {
        // Has no effect before onCreate has set toolbar.
        toolbar?.title = title
    }

    /**
     * Subclasses receive route list updates for the given type here; DefaultActivity ignores them.
     */
    abstract override fun onRoutesChanged(type: Class<*>, routes: MutableList<out Route>)

    override fun finish() {
        Log.i("BaseActivity_Tag", "finish ${javaClass.name}")
        if (layoutFixer != null) {
            Log.i(
                "AndroidBug5497",
                "start remove ${System.currentTimeMillis()}"
            )
            // Detaches layoutFixer's layoutListener from the view it observes so it gets no more
            // global layout callbacks after the page ends; the logged timestamps bracket the
            // removal.
            val observedView = layoutFixer!!.observedView
            if (observedView != null) {
                observedView.viewTreeObserver.removeOnGlobalLayoutListener(layoutFixer!!.layoutListener)
            }
            Log.i(
                "AndroidBug5497",
                "end remove ${System.currentTimeMillis()}"
            )
        }
        super.finish()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 让内容填充到tops status bar
        contentLayout?.run {
            // Undoes the true set in onCreate so the root can draw under the status bar, while the
            // top bar margin from adjustTopBarLayout keeps the title clear of it.
            fitsSystemWindows = false
        }
        val layoutParams: WindowManager.LayoutParams = window.attributes
        // 始终允许延申
        layoutParams.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        // The attributes copy must be assigned back for the window to apply the short-edges cutout
        // mode.
        window.attributes = layoutParams
        // 多窗口状态时不改变topbar.
        if (!isInMultiWindowMode) {
            adjustTopBarLayout()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Rotation and window mode can change here, so the cutout padding and the margin are
        // recomputed and connectivity is read again.
        adjustTopBarLayout()
        val isNetWorkAvailable = NetworkUtils.isNetworkAvailable(this)
        networkAvailable = isNetWorkAvailable
        updateNetworkTip()
        super.onConfigurationChanged(newConfig)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(bundle: Bundle?) {
        if (CacheDirProvider.isUninitialized(CacheDirProvider.initFlag)) {
            Log.i("BaseActivity_Tag", "activity finish because of not init.")
            finish()
        }
        super.onCreate(bundle)
        LayoutUtils.setup(this)
        GlobalConfig.appContext = applicationContext

        // 隐藏原生的actionbar
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val uiMode: Int = resources.configuration.uiMode
        // Dark mode is read from the night bit of the current uiMode, which attachBaseContext may
        // have forced; status and navigation icons turn dark only on a light theme.
        val darkMode = (uiMode and Configuration.UI_MODE_NIGHT_YES) != 0
        // 配置状态栏样式
        val isOverMsdpLevel3: Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU
        // Above API 33 the config fits system windows itself, matching the zero top-bar margin in
        // adjustTopBarLayout.
        val statusBarConfig = StatusBarConfig.with(this)
            .fullScreen(false)
            .fitsSystemWindows(isOverMsdpLevel3)
            .navigationBarColor(R.color.magic_support_color_support_bg)
            .statusBarColor(R.color.magic_support_color_support_bg)
            .statusBarDarkFont(!darkMode)
            .navigationBarDarkIcon(!darkMode)
        statusBarConfig.init()

        // 获取自定义内容布局容器，每个页面需要继承自BaseActivity实现自定义内容
        val decorContent = findViewById<ViewGroup>(android.R.id.content)!!
        // Clearing the system container leaves the frame built here as its only child; subclass
        // views reach it only through the setContentView overrides.
        decorContent.removeAllViews()
        this.decorContent = decorContent
        val pRLHidenspaceMain: RelativeLayout = RelativeLayout(this)
        // This true is reset to false in onAttachedToWindow.
        pRLHidenspaceMain.fitsSystemWindows = true
        contentLayout = pRLHidenspaceMain
        decorContent.addView(pRLHidenspaceMain)
        // addView without params gave the root default params, which are widened here to fill the
        // container.
        val lp = pRLHidenspaceMain.layoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        pRLHidenspaceMain.layoutParams = lp
        // Attaching the top bar first creates the layout_topbar id that the body and tip BELOW
        // rules point to.
        LayoutInflater.from(this).inflate(R.layout.top_bar, pRLHidenspaceMain, true)
        topBarView = findViewById(R.id.layout_topbar)
        toolbar = findViewById(R.id.support_toolbar)
        // Default title; subclasses may replace it through setToolbarTitle.
        toolbar!!.setTitle(getString(R.string.help))
        // Add Magic-Appbar-Font-Color
        if (!"HONOR".equals(Build.MANUFACTURER, ignoreCase = true)) {
            // The custom title colour is applied only when Build.MANUFACTURER differs, ignoring
            // case, from the literal in the check.
            toolbar!!.setTitleTextColor(resources.getColor(R.color.magic_appbar_title))
        }
        // The !! calls below rely on this order, since actionBar comes from the toolbar set here.
        setActionBar(toolbar)
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar!!.setDisplayShowHomeEnabled(true)
        toolbar!!.setNavigationOnClickListener(ToolbarNavListener(this))
        val tipsContent: View = LayoutInflater.from(this).inflate(R.layout.network_tips, null, false)
        // The tip block is added before any subclass body and shares its area, so updateNetworkTip
        // decides which one is visible.
        pRLHidenspaceMain.addView(tipsContent)

        val textview: TextView? = tipsContent.findViewById(R.id.networkBtn)
        // The button text gets this colour only when GlobalConfig.appType equals the literal and
        // the view exists.
        if ("clipApp" == GlobalConfig.appType && textview != null) {
            textview.setTextColor(resources.getColor(R.color.magic_color_11_600))
        }
        val tipsLP = tipsContent.layoutParams as RelativeLayout.LayoutParams
        tipsLP.addRule(RelativeLayout.BELOW, R.id.layout_topbar)
        tipsContent.layoutParams = tipsLP

        // The button's width is bounded by LayoutUtils limits, and its clicks go to a
        // ClickActionListener for this page.
        val button: HwButton = findViewById(R.id.networkBtn)!!
        button.setMinWidth(LayoutUtils.minWidth(this))
        button.setMaxWidth(LayoutUtils.maxWidth(this))
        button.setOnClickListener(ClickActionListener(this, 0))
        val contentView: View = findViewById(android.R.id.content)!!
        val className: String = javaClass.name
        Log.e("AndroidBug5497", className)
        // The workaround observes the content container; finish removes its listener from that
        // view.
        layoutFixer = AndroidBug5497Workaround(this, contentView)
    }

    override fun onResume() {
        super.onResume()
        // Connectivity is read again whenever the page resumes, so the tip reflects changes made
        // while it was paused.
        val isNetWorkAvailable = NetworkUtils.isNetworkAvailable(this)
        networkAvailable = isNetWorkAvailable
        updateNetworkTip()
    }

    override fun onStart() {
        super.onStart()
        Log.i("NetworkUtil", "NetworkCallback context is : ${javaClass.name}")
        // 按需创建网络回调单例，并让它持有当前页面
        if (NetworkUtils.NetworkChangeCallback.instance == null) {
            synchronized(NetworkUtils.NetworkChangeCallback::class.java) {
                if (NetworkUtils.NetworkChangeCallback.instance == null) {
                    NetworkUtils.NetworkChangeCallback.instance = NetworkUtils.NetworkChangeCallback()
                }
            }
        }
        val callback = NetworkUtils.NetworkChangeCallback.instance
        // The callback holds the most recently started page through a WeakReference, so it does
        // not keep a finished page alive.
        callback!!.activityRef = WeakReference(this)
    }

    /**
     * Stays null until the end of onCreate; finish skips listener removal while it is null.
     */
    private var layoutFixer: AndroidBug5497Workaround? = null

    companion object {
        const val NO_FLAGS = 0x0
    }
}
