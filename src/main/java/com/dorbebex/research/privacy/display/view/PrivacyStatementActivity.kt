/*
 * Shows a first-run privacy agreement screen, records the user's consent and then routes them
 * onward. onCreate goes through updatePrivacyView to showDomestic, which fills the bound layout
 * and wires a cancel button that exits the app and a throttled agree button that calls okClick.
 * okClick checks country support, stores consent flags and versions, runs post-agreement init,
 * then waits for account initialization before opening login or jumping through SplashJumpManager.
 * mFromLoginPage links okClick to onRestart, which opens the main route after login returns.
 * onResume skips the page whenever a positive agreement timestamp is stored, and isShowDialog sits
 * in the companion, so all instances share one flag that is saved and restored under
 * PERMISSION_USAGE.
 */
package com.dorbebex.research.privacy.display.view

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.databinding.ActivityPrivacyagreementBinding
import com.dorbebex.research.library.widget.dialog.CommonContentButtonDialog
import com.dorbebex.research.privacy.display.viewmodel.PrivacyStatementViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlin.system.exitProcess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import unnamed.ActivityHelper
import unnamed.ActivityStack
import unnamed.AgreementState
import unnamed.AgreementType
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DensityUtils
import unnamed.HnGrsManager
import unnamed.HnIdAccountProxy
import unnamed.InitManager
import unnamed.JumpParams
import unnamed.PrivacyAgreementHelper
import unnamed.PrivacyClickableSpan
import unnamed.PrivacySignManager
import unnamed.Router
import unnamed.SplashJumpManager
import unnamed.SpUtils
import unnamed.ViewUtils

/**
 * 隐私政策页
 */
@NBSInstrumented
class PrivacyStatementActivity :
    BaseBVMActivity<ActivityPrivacyagreementBinding, PrivacyStatementViewModel>(),
    PrivacyClickableSpan.ShowStateListener {
    /**
     * Built from the launch intent in onCreate; okClick still falls back to a fresh
     * JumpParams(intent) if it is null.
     */
    private var jumpParams: JumpParams? = null

    /**
     * Set only when okClick sends the user to login; onRestart reads it to continue to the main
     * screen once the user comes back.
     */
    private var mFromLoginPage = false

    /**
     * 返回 viewModel对象，该返回值不能为空
     */
    override fun createViewModel() = PrivacyStatementViewModel()

    /**
     * isShowDialog lives here rather than on the instance, so a recreated activity sees the value
     * left by the previous one even before saved state is read.
     */
    companion object {
        private const val TAG = "PrivacyStatementActivity_TAG"
        // Bundle key under which onSaveInstanceState writes isShowDialog and showDomestic reads it
        // back.
        private const val PERMISSION_USAGE = "permissionUsage"

        //选择地区启动码：700000
        private const val REQUEST_CODE_SELECT_COUNTRY = 700000

        //是否显示对话框,true显示，false不显示
        private var isShowDialog = false
    }

    /**
     * 取消点击事件回调接口
     *
     */
    private fun cancelClick() {
        // Every tracked activity is finished first, and the process is ended 100 ms later on an IO
        // coroutine, so the finish calls are issued before exitProcess(0) stops everything.
        ActivityStack.finishAll()
        //延迟100ms后退出进程
        CoroutineScope(Dispatchers.IO).launch {
            delay(100)
            exitProcess(0)
        }
    }

    /**
     * 同意点击事件回调接口
     *
     */
    private fun okClick() {
        AppLogger.logInfo(TAG, "okClick")
        //判断当前国家是否支持
        if (!HnGrsManager.isSupportedCountry(AppContextHolder.country)) {
            //清除当前记录的国家
            AppLogger.logInfo(TAG, "clear grs country sp")
            // The method returns right after the dialog, and the dialog's only button exits the
            // app, so no consent flag or version is written for an unsupported country.
            SpUtils.getDefault().putString("sp_key_grs_country", "")
            //提示不支持该国家
            showCountryNotSupportDialog()
            return
        }

        //第一次进入同意协议
        // 点击后isFirstClickPrivacyPage会设置为true
        SpUtils.getDefault().putBoolean("isFirstClickPrivacyPage", true)
        PrivacySignManager.firstPrivacyAgreed = true
        // 第一次进入也是同意了
        AgreementState.markAgreed()

        //存储用户协议与隐私协议版本号
        SpUtils.getDefault().putInt("USER_AGREEMENT_VERSION", 20240919)
        SpUtils.getDefault().putInt("PRIVACY_AGREEMENT_VERSION", 20240919)

        //同意协议后进行初始化
        InitManager.initAfterAgreement(application)

        //账号如何处理，如果没有，则登录一次
        CoroutineScope(Dispatchers.Main).launch {
            // The account is chosen on a background thread by initAfterAgreement: wait for it.
            HnAccountManager.accountInitComplete.first { it }
            //添加对于未登录或者通过本地校验未登录账号的处理逻辑
            if (!HnIdAccountProxy().checkLoginState() && !HnAccountManager.isLogin()) {
                //未登录，则跳转到登录页
                AppLogger.logInfo(TAG, "startLoginPage")
                // Must be set before the login page starts, because onRestart checks it when the
                // user returns and then opens the main route and finishes this page.
                mFromLoginPage = true
                HnAccountManager.startLoginPage()
            } else {
                AppLogger.logInfo(
                    TAG,
                    "HnAccountManager,isLogin=${HnAccountManager.isLogin()},isHnIdLogin=${HnIdAccountProxy().checkLoginState()}"
                )
                //已登录，则直接跳转
                val jumpParams =
                    this@PrivacyStatementActivity.jumpParams ?: JumpParams(intent)
                // Inside launch, this is the coroutine scope, so the activity is named explicitly
                // for the stored class name.
                jumpParams.bundle.putString(
                    "jumpFromActivity", this@PrivacyStatementActivity.javaClass.name
                )
                // The bundle now carries this activity's class name under jumpFromActivity; the
                // params are handed over with the fixed code 9.
                SplashJumpManager.getInstance(this@PrivacyStatementActivity)
                    .doUniformJump(jumpParams, 9)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        // Captured before the view is built so that okClick reuses the launch intent's parameters.
        jumpParams = JumpParams(intent)

        // Passing the saved state lets showDomestic reopen the permission-description dialog after
        // the activity is recreated.
        updatePrivacyView(savedInstanceState)

        val window = window
        // Set the status bar color based on the theme
        window.setStatusBarColor(
            ContextCompat.getColor(
                this,
                R.color.main_fg_color
            )
        )
        NBSAppInstrumentation.activityCreateEndIns()
    }


    private fun setMarginTop(view: ImageView) {
        // Orientation is read only when showDomestic runs; onConfigurationChanged does not call
        // this again, so the margin keeps its first value.
        val isLand = view.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Landscape picks 80 dp and portrait 112 dp, and the chosen value is converted with dp2px
        // before being applied.
        val topMarginDp = if (isLand) 80f else 112f
        val margin =
            DensityUtils.dp2px(this, topMarginDp)
        ViewUtils.setTopMargin(margin, view)
    }

    /**
     * 设置App的图标ImageView控件的尺寸大小
     *
     * @param view
     */
    private fun setSize(view: ImageView) {
        // Width and height both use 72 dp, so the icon is always square.
        val px = DensityUtils.dp2px(this, 72f)
        val px2 = DensityUtils.dp2px(this, 72f)
        val layoutParams = view.layoutParams
        // If the view has no layout params yet, its size is left unchanged.
        layoutParams?.let {
            it.width = px
            it.height = px2
        }
    }

    /**
     * 根据dp的像素值设置TextView的像素大小
     *
     * @param view
     * @param size
     */
    private fun setTestSize(view: TextView, size: Float) {
        // The size is treated as dp and applied in raw pixels via COMPLEX_UNIT_PX, so the result
        // depends on the dp2px conversion and not on the platform's sp scaling.
        val sp2Px = DensityUtils.dp2px(this, size)
        view.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            sp2Px.toFloat()
        )
    }

    /**
     * 显示隐私政策设置页面
     *
     * @param savedInstanceState 用于恢复权限说明弹窗的显示状态
     */
    private fun showDomestic(savedInstanceState: Bundle?) {
        AppLogger.logWarn(TAG, "showDomestic========")
        // Only a bundle that contains the key updates the shared flag; on a fresh start, or on the
        // null passed from onActivityResult, isShowDialog keeps its earlier value.
        if (savedInstanceState != null && savedInstanceState.containsKey(PERMISSION_USAGE)) {
            isShowDialog = savedInstanceState.getBoolean(PERMISSION_USAGE)
            AppLogger.logWarn(TAG, "savedInstanceState========isShowDialog=${isShowDialog}")

            if (isShowDialog) {
                // The permission dialog was open when state was saved, so it is shown again.
                PrivacyClickableSpan(AgreementType.PERMISSION_DESCRIPTION).showPermissionDialog()
            }
        }
        mBinding.layoutDomestic.root.visibility = View.VISIBLE

        //声明Scrollbar
        val privacyDetailView = mBinding.layoutDomestic.hwprivacystatementDetail
        // The listener runs once after the next layout pass and then decides whether a scrollbar
        // is needed.
        privacyDetailView.viewTreeObserver.addOnGlobalLayoutListener(ScrollbarLayoutListener(privacyDetailView))


        //声明App图标
        val appInfoImg = mBinding.layoutDomestic.hwprivacystatementAppIcon
        appInfoImg.setImageResource(R.mipmap.ic_launcher)
        setMarginTop(appInfoImg)
        setSize(appInfoImg)

        //声明欢迎语，修改字号
        var text: HwTextView = mBinding.layoutDomestic.hwprivacystatementWelcome
        text.setText(text.resources.getText(R.string.WelComeUse))
        setTestSize(text, 14.0f)

        //声明App名称，修改字号
        text = mBinding.layoutDomestic.hwprivacystatementAppName
        text.setText(text.resources.getText(R.string.honor_research_app_name))
        setTestSize(text, 30.0f)

        //App信息简述，修改字号
        text = mBinding.layoutDomestic.hwprivacystatementAppInfo
        text.setText(text.resources.getText(R.string.splash_tip))
        setTestSize(text, 14.0f)


        //声明盾的图标修改
        val securityIcon =
            mBinding.layoutDomestic.hwprivacystatementSecurityIcon
        securityIcon.setImageResource(R.drawable.privacy_logo)

        //隐私政策协议文本
        val authorizationView = mBinding.layoutDomestic.hwprivacystatementContent

        // Font feature settings come from a string resource rather than being set in the layout.
        authorizationView.setFontFeatureSettings(AppContextHolder.getAppContext().getString(R.string.magic_text_font_family_regular))
        // LinkMovementMethod, set below, makes the clickable spans in this text respond to taps,
        // and the transparent highlight hides the press color.
        authorizationView.text = PrivacyAgreementHelper.buildPrivacyText()
        // 取消链接的高亮效果
        authorizationView.highlightColor = getColor(R.color.transp)
        // 启用点击事件
        authorizationView.movementMethod = LinkMovementMethod.getInstance()

        //默认隐藏勾选框
        mBinding.layoutDomestic.hwprivacystatementCheckbox.visibility = View.GONE

        //取消与同意按钮
        val cancelButton: HwButton =
            mBinding.layoutDomestic.hwprivacystatementNegativeButton
        cancelButton.text = cancelButton.resources.getText(R.string.no)
        cancelButton.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            // Cancel ends the app instead of just closing the page.
            cancelClick()
            NBSActionInstrumentation.onClickEventExit()
        }
        val agreeButton = mBinding.layoutDomestic.hwprivacystatementPositiveButton
        agreeButton.text = agreeButton.resources.getText(R.string.privacy_agree_tip)
        //防重复点击，间隔1秒
        ViewUtils.setThrottledClickListener(agreeButton, 1000L) {
            // Throttling keeps rapid taps from running okClick twice, which would repeat the
            // consent writes and launch a second account check.
            okClick()
        }

        //显示市场切换区域
        mBinding.layoutDomestic.flMarketSwitch.visibility = View.VISIBLE
        //境内版是否显示切换国家控件
        mBinding.layoutDomestic.includeMarketSwitch?.let {
            //默认隐藏切换国家
            ViewUtils.setVisible(it.root, false)
            // The country switch row is hidden in addition to its container.
            it.llMarket.visibility = View.GONE
        }
    }

    /**
     * Shared entry point used by onCreate with the saved state and by onActivityResult with null.
     */
    private fun updatePrivacyView(savedInstanceState: Bundle?) {
        //显示隐私政策
        AppLogger.logInfo(TAG, "updatePrivacyView()")
        showDomestic(savedInstanceState)
    }


    /**
     * Callback from PrivacyClickableSpan.ShowStateListener; it stores the reported dialog state in
     * the shared flag that onSaveInstanceState persists.
     */
    override fun isShow(isShow: Boolean) {
        isShowDialog = isShow
    }

    override fun isShowToolbar(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result from the region picker is handled; every other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_COUNTRY) {
            AppLogger.logInfo(TAG, "已选择地区")
            try {

                //接收对应的国家码。如：US
                val country = data?.getStringExtra("selected_country")
                // A missing extra is ignored; a code such as US is stored, and the page is rebuilt
                // with null state, so the saved dialog flag is not read again.
                if (null != country) {
                    HnGrsManager.setCurrentCountry(country)
                    //更新隐私协议页面
                    updatePrivacyView(null)
                }
            } catch (e: Exception) {
                // Any failure while applying the country is logged, and the page stays as it was.
                AppLogger.logException(TAG, e)
            }
        }
    }



    /**
     * Only logs; the icon margin set by setMarginTop is not recalculated here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppLogger.logInfo(TAG, "onConfigurationChanged")
    }

    /**
     * Enables the vertical scrollbar only when the content can scroll in either direction, as
     * measured after the first layout.
     */
    class ScrollbarLayoutListener(private val view: ScrollView) :
        ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // 仅在第一次布局变化时执行，之后移除监听器
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)

            // 根据是否可滚动决定是否显示滚动条
            view.isVerticalScrollBarEnabled =
                view.canScrollVertically(1) || view.canScrollVertically(-1)
        }
    }


    private fun showCountryNotSupportDialog() {
        //提示不支持该国家
        AppLogger.logInfo(TAG, "showCountryNotSupportDialog()")
        // A single-button dialog that ignores outside touches, so the only way out is its button,
        // which exits the app.
        val dialog = CommonContentButtonDialog()
            .setContent(R.string.account_server_country_not_available_tips)
            .isSingleButton(true)
            .setTouchOutsideDismiss(false)
            .setLeftBtnText(R.string.Know).setLeftBtnClick {
                AppLogger.logInfo(TAG, "exitApp")
                com.blankj.utilcode.util.AppUtils.exitApp()
            }
            .setButtonColors(
                intArrayOf(
                    R.color.magic_functional_blue,
                    R.color.magic_text_primary_inverse
                )
            )
            .setButtonTypes(intArrayOf(1, 2))
        // The dialog is shown with an empty tag.
        dialog.show(supportFragmentManager, "")
    }



    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key events are reported to the instrumentation and then handled by the default
        // implementation.
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Touch events are reported to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }


    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        AppLogger.logInfo(TAG, "onRestart:$mFromLoginPage")
        // True only after okClick opened the login page, so returning from login leads to the main
        // route and closes this page.
        if (mFromLoginPage) {
            Router.getInstance().build("/app/activity_main").navigate(null, null)
            ActivityHelper.safeFinishActivity(this)
        }
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        AppLogger.logInfo(TAG, "onResume")
        val cacheTime = SpUtils.getDefault()
            .getLong(AgreementState.agreementKey(), -1L)
        // A positive timestamp under the agreement key means consent was recorded; the default -1,
        // or 0, keeps the page. The check runs on every resume.
        if (cacheTime > 0) { // 已经同意了
            Router.getInstance().build("/app/activity_main").navigate(null, null)
            ActivityHelper.safeFinishActivity(this)
        }
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logInfo(TAG, "onDestroy")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //保存权限说明弹窗的显示状态
        AppLogger.logWarn(TAG, "onSaveInstanceState  isShowDialog=${isShowDialog}")
        // Persists the shared flag so that showDomestic can reopen the permission dialog after
        // recreation.
        outState.putBoolean(PERMISSION_USAGE, isShowDialog)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_privacyagreement
    }

    override fun initView() {
        super.initView()
        // Lets the root view leave room for system bars.
        mBinding.root.fitsSystemWindows = true
    }

    /** 隐私协议页面导航栏颜色设为白色*/
    override fun fullScreen(blackStatusBarText: Boolean) {
        super.fullScreen(blackStatusBarText)
        // Set after the base call so that the white navigation bar is what remains in effect.
        window.navigationBarColor = getColor(
            R.color.white
        )
    }
}
