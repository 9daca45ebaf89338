/*
 * Routes the user from the splash screen to the next page and animates a full-screen background
 * logo into the logo of the startup fragment. onCreate fixes the order of work. It measures
 * cold-start time, then doBeforeSuperCreate builds jumpParams from the launch intent before
 * super.onCreate. After super.onCreate, doAfterSuperCreate runs the jump with type 1 and starts
 * polling for the fragment's logo. The jump goes to the default fragment, or, in demo builds, to
 * demoSkipPrivacy, which records agreement and routes by login state. doOnNewIntent rebuilds
 * jumpParams and jumps with type 2. Once initSplashScreen has run, the activity is also the
 * SplashScreen's keep-on-screen condition and exit-animation listener.
 */
package com.dorbebex.research.startup.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.ImageView

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.lifecycle.lifecycleScope

import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.databinding.ActivitySplashBinding
import com.dorbebex.research.library.widget.dialog.CommonContentButtonDialog
import com.dorbebex.research.startup.fragment.BaseSplashFragment
import com.dorbebex.research.startup.fragment.ResearchSplashFragment
import com.dorbebex.research.startup.viewmodel.SplashViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.blankj.utilcode.util.AppUtils

import unnamed.AgreementState
import unnamed.AnalyticsBridge
import unnamed.HiAnalyticsEvent
import unnamed.AppLogger
import unnamed.AppContextHolder
import unnamed.DemoEnvUtil
import unnamed.DisplayUtils2
import unnamed.HnGrsManager
import unnamed.ImmersionBarImpl
import unnamed.HnIdAccountProxy
import unnamed.InitManager
import unnamed.JumpParams
import unnamed.PrivacySignManager
import unnamed.SpUtils
import unnamed.SplashJumpManager
import unnamed.ViewUtils

@SuppressLint("CustomSplashScreen")
open class BaseSplashActivity : BaseBVMActivity<ActivitySplashBinding, SplashViewModel>(), SplashScreen.KeepOnScreenCondition,
    SplashScreen.OnExitAnimationListener {

    companion object {
        private const val TAG = "SplashActivity_TAG"
        private const val TAG_FRAGMENT_STARTUP_DEFAULT = "tag_fragment_startup_default"
    }

    /**
     * Lazy, so supportFragmentManager is read on first use rather than at construction.
     */
    val mFragmentManager by lazy {
        supportFragmentManager
    }
    /**
     * Replaced in doBeforeSuperCreate and doOnNewIntent, and read by handleJump and
     * demoSkipPrivacy, so a jump always uses the latest intent.
     */
    var jumpParams = JumpParams()
    /**
     * Decides whether selectFragments shows or hides defaultFragment.
     */
    var mShowDefaultFragment = true
    /**
     * Created with the activity, so doBeforeSuperCreate can call into it before it is added to the
     * container.
     */
    val defaultFragment = ResearchSplashFragment()

    /**
     * Stays null unless initSplashScreen runs; onCreate registers the listeners only when it is
     * set.
     */
    private var splashScreen: SplashScreen? = null
    /**
     * Start time that shouldKeepOnScreen measures its 5000 ms window from.
     */
    private var splashInitTime = 0L
    /**
     * Holds the running logo animation so a later call can end it.
     */
    private var bgSwitchAnim: AnimatorSet? = null

    /**
     * 是否使用[SplashScreen] API展示开屏页, 当前均返回false
     */
    private fun isSupportSplashScreen(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun isShowToolbar(): Boolean {
        return false
    }

    override fun getEnableReport(): Boolean {
        return false
    }

    override fun createViewModel(): SplashViewModel {
        return SplashViewModel()
    }

    override fun initView() {
        super.initView()
        initFragment()
        modifyNavStatusBar()
    }

    @Synchronized
    fun selectFragments() {
        val transaction = mFragmentManager.beginTransaction()
        // end() jumps the logo animation to its final state and fires onAnimationEnd, which hides
        // flBg before the fragment is shown or hidden.
        endBgSwitchAnim()
        if (mShowDefaultFragment) {
            transaction.show(defaultFragment)
        } else {
            transaction.hide(defaultFragment)
        }
        // Allowing state loss keeps this from throwing if the activity state has already been
        // saved.
        transaction.commitAllowingStateLoss()
    }

    private fun initFragment() {
        mFragmentManager.beginTransaction().apply {
            // The tag is how checkHideFullBg finds this fragment again.
            add(R.id.fragment_container, defaultFragment, TAG_FRAGMENT_STARTUP_DEFAULT)
        }.commit()
        selectFragments()
    }

    open fun modifyNavStatusBar() {
        ImmersionBarImpl.with(this)
            .transparentBar()
            .statusBarDarkFont(!DisplayUtils2.isDarkMode(this))
            .init()
    }

    /**
     * 记录屏幕真实分辨率, 并根据启动Intent初始化跳转参数
     */
    open fun doBeforeSuperCreate(savedInstanceState: Bundle?) {
        // Failures here are swallowed, because the metrics are only logged.
        runCatching {
            val outMetrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getRealMetrics(outMetrics)
            AppLogger.logInfo(TAG, "doBeforeSuperCreate outMetrics=$outMetrics")
        }
        //通过Intent创建JumpParams
        jumpParams = JumpParams(intent).apply {
            bindActivity(this@BaseSplashActivity)
        }
        // Lets the fragment prepare before super.onCreate runs.
        defaultFragment.doBeforeSuperCreate()
    }

    open fun doAfterSuperCreate(savedInstanceState: Bundle?) {
        doSplashJump(1)

        //检查全屏背景是否需要隐藏或者执行消失动画
        checkHideFullBg()
    }

    open fun doOnNewIntent(newIntent: Intent?) {
        jumpParams = JumpParams(newIntent).apply {
            bindActivity(this@BaseSplashActivity)
        }
        doSplashJump(2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Uptime since the process started, e.g. the process starts at 10,000 ms and this runs at
        // 11,200 ms, giving 1,200 ms. Values outside 0 to 2999 ms are logged as errors and not
        // reported.
        val coldStartTime = SystemClock.uptimeMillis() - Process.getStartUptimeMillis()
        if (coldStartTime < 3000L && coldStartTime >= 0L) {
            AppLogger.logInfo("PerformanceMonitorReport", "PerformanceMonitorReport->reportColdStartEvent:cold time = $coldStartTime")
            // An event is built, and so reported, only when AnalyticsBridge.isOverseas is true.
            val event = if (AnalyticsBridge.isOverseas) {
                HiAnalyticsEvent.EventBuilder("880801287")
            } else {
                null
            }
            if (event != null) {
                event.params.put("timeCost", coldStartTime.toString())
                HiAnalyticsEvent.report(event.build())
            }
        } else {
            AppLogger.logError("", "PerformanceMonitorReport->reportColdStartEvent: \u8017\u65f6\u5f02\u5e38\uff0ctime = $coldStartTime")
        }
        // isSupportSplashScreen returns false, so initSplashScreen is skipped here and
        // splashScreen stays null.
        if (isSupportSplashScreen()) {
            initSplashScreen()
        }
        doBeforeSuperCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        splashScreen?.apply {
            setKeepOnScreenCondition(this@BaseSplashActivity)
            setOnExitAnimationListener(this@BaseSplashActivity)
        }
        doAfterSuperCreate(savedInstanceState)
    }

    /**
     * 检查全屏背景是否消失
     */
    open fun checkHideFullBg() {
        // Nothing to do unless the full-screen background is still showing.
        if (mBinding.flBg.visibility != View.VISIBLE) {
            return
        }
        lifecycleScope.launch {
            // Polls up to 200 times with a 10 ms delay, about two seconds, until the fragment is
            // visible, its logo has a parent and every checked view has a nonzero size. If all
            // attempts fail, flBg stays visible.
            repeat(200) { i ->
                val frag =
                    mFragmentManager.findFragmentByTag(TAG_FRAGMENT_STARTUP_DEFAULT) as? BaseSplashFragment
                val logo = if (frag?.isVisible == true) frag.logoView() else null
                val containerView =
                    logo?.parent as? ViewGroup
                if (logo == null || containerView == null || containerView.width == 0 || containerView.height == 0 || logo.width == 0 || logo.height == 0 ||
                    mBinding.flBg.width == 0 || mBinding.flBg.height == 0
                ) {
                    delay(10L)
                    AppLogger.logWarn(
                        TAG,
                        "checkHideFullBg $i failView=$logo,frag=$frag"
                    )
                } else {
                    // Any exception from building or starting the animation is captured in result
                    // and logged instead of ending the coroutine.
                    val result = runCatching {
                        doStartSwitchAnim(logo)
                    }
                    AppLogger.logInfo(
                        TAG,
                        "checkHideFullBg result=${result},logoView=${logo}"
                    )
                    // Stops polling after the first attempt that found laid-out views, whether or
                    // not the animation succeeded.
                    return@launch
                }
            }
        }
    }

    private fun doStartSwitchAnim(targetLogo: ImageView) {
        val ivLogo = mBinding.ivLogo
        // Ratio of target size to the current logo size, e.g. a 96 px target over a 192 px ivLogo
        // gives 0.5.
        val scaleX = targetLogo.width * 1f / ivLogo.width
        val scaleY = targetLogo.height * 1f / ivLogo.height
        AppLogger.logInfo(
            TAG,
            "doStartSwitchAnim ivLogo=(${ivLogo.x},${ivLogo.y},${ivLogo.width},${ivLogo.height}),targetLog=(${targetLogo.x},${targetLogo.y},${targetLogo.width},${targetLogo.height})," +
                    "scale=($scaleX,$scaleY),anim=$bgSwitchAnim"
        )
        // Ends any earlier animation first; its end listener hides flBg.
        endBgSwitchAnim()
        // When the logos already match in position and size, flBg is hidden at once with no
        // animation.
        if (ivLogo.x == targetLogo.x && ivLogo.y == targetLogo.y && ivLogo.width == targetLogo.width && ivLogo.height == targetLogo.height) {
            ViewUtils.setVisible(mBinding.flBg, false)
            return
        }
        val animatorX = ObjectAnimator.ofFloat(ivLogo, View.X, ivLogo.x, targetLogo.x)
        val animatorY = ObjectAnimator.ofFloat(ivLogo, View.Y, ivLogo.y, targetLogo.y)
        val animatorScaleX = ObjectAnimator.ofFloat(ivLogo, View.SCALE_X, 1f, scaleX)
        val animatorScaleY = ObjectAnimator.ofFloat(ivLogo, View.SCALE_Y, 1f, scaleY)
        val set = AnimatorSet()
        set.playTogether(animatorX, animatorY, animatorScaleX, animatorScaleY)
        // Bounces over 800 ms, and flBg is hidden only in onAnimationEnd.
        set.interpolator = BounceInterpolator()
        set.duration = 800L
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                ViewUtils.setVisible(mBinding.flBg, false)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        set.start()
        bgSwitchAnim = set
    }

    /**
     * end() fires onAnimationEnd, so calling this also hides flBg if an animation was running.
     */
    open fun endBgSwitchAnim() {
        bgSwitchAnim?.end()
        bgSwitchAnim = null
    }

    /**
     * 处理开屏页面跳转
     * @param jumpType 跳转触发来源
     */
    @Synchronized
    open fun handleJump(jumpType: Int) {
        // Demo builds skip the fragment's jump and use demoSkipPrivacy.
        if (DemoEnvUtil.isDemoVersion()) {
            demoSkipPrivacy()
        } else {
            defaultFragment.handleJump(this, jumpParams, jumpType)
        }
    }

    /**
     * 执行开屏页跳转, jumpType区分跳转触发来源
     */
    open fun doSplashJump(jumpType: Int) {
        handleJump(jumpType)
    }

    override fun shouldKeepOnScreen(): Boolean {
        val uptimeMillis = SystemClock.uptimeMillis()
        val interval = uptimeMillis - splashInitTime
        // Keeps the splash while no more than 5000 ms have passed since initSplashScreen, e.g.
        // 4,000 ms gives true and 5,001 ms gives false.
        val isKeepOn = interval <= 5000L
        AppLogger.logInfo(TAG, "shouldKeepOnScreen interval=$interval,isKeepOn=$isKeepOn")
        return isKeepOn
    }

    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) {
        val splashView: View = splashScreenViewProvider.view
        val view: View = splashScreenViewProvider.iconView
        AppLogger.logInfo(
            TAG,
            "onSplashScreenExit width=${splashView.width},height=${splashView.height}," +
                    "iconWidth=${view.width},iconHeight=${view.height},splashView=${splashView},view=${view},provider=$splashScreenViewProvider"
        )

        // Fades only down to 0.3 alpha; SplashExitListener then removes the view when the fade
        // ends.
        val fadeOut = ObjectAnimator.ofFloat(
            splashView, View.ALPHA, 1.0f, 0.3f
        )

        val set = AnimatorSet()
        set.playSequentially(fadeOut)
        set.addListener(SplashExitListener(splashScreenViewProvider))
        set.start()
    }

    open fun initSplashScreen() {
        // Recorded just before installing, so the keep-on-screen window starts here.
        splashInitTime = SystemClock.uptimeMillis()
        splashScreen = installSplashScreen()
        AppLogger.logInfo(TAG, "initSplashScreen time=$splashInitTime,screen=$splashScreen")
    }

    private fun demoSkipPrivacy() {
        AppLogger.logInfo(TAG, "demoSkipPrivacy")
        val agreedKey = AgreementState.agreementKey()
        // A stored value above 0 counts as agreed; a missing key reads as -1 and does not.
        val grsFirstShow = SpUtils.getDefault()
            .getLong(agreedKey, -1L) > 0
        if (grsFirstShow) {
            AppLogger.logInfo(TAG, "demoSkipPrivacy, privacy is agreed")
            // Already agreed, so jump directly with type 1.
            SplashJumpManager.getInstance(this).doUniformJump(jumpParams, 1)
            return
        }
        // For an unsupported country, the stored country is cleared and the blocking dialog is
        // shown without recording agreement.
        if (!HnGrsManager.isSupportedCountry(AppContextHolder.country)) {
            AppLogger.logInfo(TAG, "clear grs country sp")
            SpUtils.getDefault().putString("sp_key_grs_country", "")
            showCountryNotSupportDialog()
            return
        }
        //跳过隐私弹框, 直接记录同意状态
        SpUtils.getDefault().putBoolean("isFirstClickPrivacyPage", true)
        PrivacySignManager.firstPrivacyAgreed = true
        AgreementState.markAgreed()
        SpUtils.getDefault().putInt("USER_AGREEMENT_VERSION", 20240919)
        SpUtils.getDefault().putInt("PRIVACY_AGREEMENT_VERSION", 20240919)

        // Runs only after the agreement flags and versions are stored.
        InitManager.initAfterAgreement(application)

        // A new scope on the main dispatcher rather than lifecycleScope, so this work is not
        // cancelled when the activity is destroyed.
        CoroutineScope(Dispatchers.Main).launch {
            val hnIdAccountProxy = HnIdAccountProxy()
            val isHnIdLogin = hnIdAccountProxy.isHnIdLogin()
            when {
                // Logged in by either account check, so jump with type 9 and tag jumpParams with
                // this class name. Otherwise, open the login page and close the splash.
                isHnIdLogin || HnAccountManager.isLogin() -> {
                    AppLogger.logInfo(TAG, "HnAccountManager,isLogin=${HnAccountManager.isLogin()},isHnIdLogin=${HnIdAccountProxy().isHnIdLogin()}")
                    jumpParams.bundle.putString("jumpFromActivity", this@BaseSplashActivity.javaClass.name)
                    SplashJumpManager.getInstance(this@BaseSplashActivity)
                        .doUniformJump(jumpParams, 9)
                }

                else -> {
                    AppLogger.logInfo(TAG, "startLoginPage")
                    HnAccountManager.startLoginPage()
                    finish()
                }

            }
        }
    }

    private fun showCountryNotSupportDialog() {
        AppLogger.logInfo(TAG, "showCountryNotSupportDialog()")
        // Touches outside do not dismiss the dialog; its single button exits the app.
        CommonContentButtonDialog()
            .setContent(R.string.account_server_country_not_available_tips)
            .isSingleButton(true)
            .setTouchOutsideDismiss(false)
            .setLeftBtnText(R.string.Know)
            .setLeftBtnClick {
                AppLogger.logInfo(TAG, "exitApp")
                AppUtils.exitApp()
            }
            .setButtonColors(intArrayOf(R.color.magic_functional_blue, R.color.magic_text_primary_inverse))
            .setButtonTypes(intArrayOf(1, 2))
            .show(supportFragmentManager, "")
    }

    /**
     * Removes the system splash view only when the fade ends; a cancelled fade leaves it in place.
     */
    private class SplashExitListener(private val provider: SplashScreenViewProvider) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            provider.remove()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    override fun fullScreen(blackStatusBarText: Boolean) {
        super.fullScreen(blackStatusBarText)
        // Forces a white navigation bar after the base class applies full-screen mode.
        window.navigationBarColor = getColor(R.color.white)
    }
}
