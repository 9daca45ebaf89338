/*
 * Shows a device product's detail screen from a parcelable entity passed in the launching intent:
 * the name as title, the description, an image banner, a list of function items, and buy and
 * connect buttons. onCreate runs loadView, which reads the intent before building any views, and
 * then loadData, which fills the list from the entity and asks the view model for the connection
 * state. Two view-model flows, collected while the screen is at least STARTED, replace the list
 * and show or hide the connect button. Buy opens a store app by deep link when its package is
 * installed and enabled, otherwise a web page; connect opens the health app or starts login.
 */
package com.dorbebex.research.module.device.display.view

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.library.widget.recyclerview.SpacesItemDecoration
import com.dorbebex.research.module.device.databinding.ActivityDevicePrdDetailBinding
import com.dorbebex.research.module.device.display.adapter.DeviceGuideBannerAdapter
import com.dorbebex.research.module.device.display.adapter.DeviceProjectAdapter
import com.dorbebex.research.module.device.display.viewmodel.DevProductDetailViewModel
import com.dorbebex.research.library.db.module.device.entity.DeviceProductEntity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.SystemDensityUtils
import unnamed.HealthDeviceProxy
import unnamed.HealthLinkUtil
import unnamed.HonorDeviceUtil
import unnamed.DnsCacheHelper
import unnamed.RouteNavigator
import unnamed.Router
import unnamed.StringHelper
import unnamed.StringTable
import unnamed.ViewUtils

/**
 * 设备产品详情页
 */
@NBSInstrumented
class DevProductDetailActivity : BaseBVMActivity<ActivityDevicePrdDetailBinding, DevProductDetailViewModel>() {

    /**
     * Starts empty and is replaced in initIntentData by the entity's image URLs or a new empty
     * list; initBanner must run after that, because the adapter is built from whatever list is
     * held at that moment.
     */
    private var mDeviceGuideImageList: List<String> = ArrayList()
    /**
     * Created in initDeviceProject; loadData and the project-flow collector both call setList on
     * it, so both rely on loadView having run first.
     */
    private lateinit var mDeviceProjectAdapter: DeviceProjectAdapter
    /**
     * Stays null when the extra is missing or reading it throws; every use goes through safe
     * calls, so a null entity leaves the title, description, list and buy links at their defaults.
     */
    private var mDeviceInfoBean: DeviceProductEntity? = null
    private lateinit var mDeviceGuideBannerAdapter: DeviceGuideBannerAdapter

    override fun getLayoutId() = R.layout.activity_device_prd_detail

    override fun createViewModel() = DevProductDetailViewModel()

    /**
     * loadView must come before loadData, because loadData reads the entity and the adapter that
     * loadView sets up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        loadView()
        loadData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * 配置列表样式
     */
    private fun configListLayout() {
        // Large screens get 24dp side margins on the project list, others 12dp, applied to both
        // start and end.
        val margins = if (HonorDeviceUtil.isLargeScreen(this)) {
            SystemDensityUtils.dpToPx(24f)
        } else {
            SystemDensityUtils.dpToPx(12f)
        }

        mBinding.rvDeviceProjectList.apply {
            ViewUtils.setMarginStart(margins, this)
            ViewUtils.setMarginEnd(margins, this)
        }
    }

    /**
     * 初始化banner
     */
    private fun initBanner() {
        mBinding.deviceBanner.setIndicator(mBinding.bannerIndicator, false)
        mDeviceGuideBannerAdapter = DeviceGuideBannerAdapter(mDeviceGuideImageList)
        mBinding.deviceBanner.setAdapter(mDeviceGuideBannerAdapter)

        // The indicator is hidden only for exactly one image; with an empty list it stays visible.
        if (mDeviceGuideImageList.size == 1) {
            mBinding.bannerIndicator.visibility = View.GONE
        } else {
            mBinding.bannerIndicator.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化基本信息
     */
    private fun initCommonView() {
        // 设置设备名称
        mDeviceInfoBean?.equipmentName?.run {
            // The title is set only when the entity and its name are non-null.
            setHeadTitle(this, true)
        }

        // 设置设备描述
        if (mDeviceInfoBean?.description?.trim().isNullOrEmpty()) {
            ViewUtils.gone(mBinding.tvTipContent)
        } else {
            mBinding.tvTipContent.text = mDeviceInfoBean?.description
        }
    }

    /**
     * 初始化设备功能点
     */
    private fun initDeviceProject() {
        mBinding.rvDeviceProjectList.run {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(SpacesItemDecoration(4, SystemDensityUtils.dpToPx(1f)))
            enablePhysicalFling(false)
            enableOverScroll(false)
        }

        mDeviceProjectAdapter = DeviceProjectAdapter()
        mBinding.rvDeviceProjectList.adapter = mDeviceProjectAdapter

        mBinding.rvDeviceProjectList.setNestedScrollingEnabled(false)
    }

    /**
     * 初始化数据
     */
    private fun initIntentData() {
        try {
            // Reading the parcelable can throw; the exception is logged and the entity stays null,
            // which the rest of setup tolerates.
            mDeviceInfoBean = intent.getParcelableExtra("extra_device_product")
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
        mDeviceGuideImageList = mDeviceInfoBean?.equipmentImgUrls ?: ArrayList()
    }

    private fun initListener() {
        // Both handlers pass the activity itself to the click methods.
        mBinding.tvBuyDevice.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            onBuyDeviceClick(this)
            NBSActionInstrumentation.onClickEventExit()
        }

        mBinding.tvConnectDevice.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            onConnectDeviceClick(this)
            NBSActionInstrumentation.onClickEventExit()
        }

        // repeatOnLifecycle cancels both collectors when the activity drops below STARTED and
        // relaunches them each time it returns to STARTED.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collect suspends for the life of its flow, so each one needs its own
                // launch; otherwise the second would never start.
                launch {
                    mViewModel.deviceProjectFlow.collect { projectList ->
                        if (projectList == null) {
                            AppLogger.logError(TAG, "projectList --> projectList null")
                        } else {
                            AppLogger.logInfo(TAG, "devPrdListFlow --> devPrdList.size ${projectList.size}")
                            mDeviceProjectAdapter.setList(projectList)
                        }
                    }
                }

                launch {
                    mViewModel.deviceStateFlow.collect { isInstall ->
                        if (isInstall) {
                            mBinding.tvConnectDevice.visibility = View.GONE
                        } else {
                            mBinding.tvConnectDevice.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * The entity's projects fill the list at once; the project flow may replace them later. The
     * connection state requested here comes back through deviceStateFlow. With no entity, nothing
     * is loaded.
     */
    private fun loadData() {
        mDeviceInfoBean?.let {
            mDeviceProjectAdapter.setList(it.projects)
            mViewModel.getConnectDeviceState(it.deviceModel)
        }
    }

    /**
     * initIntentData goes first because the title, description and banner read the entity and
     * image list it sets; initDeviceProject must come before initListener, whose collector uses
     * the adapter.
     */
    private fun loadView() {
        initIntentData()
        initCommonView()
        initBanner()
        initDeviceProject()
        initListener()
        configListLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is told to clean up after the activity's own teardown.
        mViewModel.onDestroy()
    }

    companion object {
        private const val TAG = "DevProductDetailActivity"
    }

    private fun onConnectDeviceClick(activity: DevProductDetailActivity) {
        AppLogger.logInfo(TAG, "jump to Health APP connect device")
        // A logged-in user goes straight to the health app; otherwise the login page is started
        // from a new IO-dispatcher scope that is not tied to this activity's lifecycle.
        if (HnAccountManager.isLogin()) {
            HealthLinkUtil.jumpToHealthApp(HealthDeviceProxy.liteApiLevel, activity)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                HnAccountManager.startLoginPage()
            }
        }
    }

    /**
     * 点击购买，跳转到商城或者网页加载
     */
    private fun onBuyDeviceClick(activity: DevProductDetailActivity) {
        AppLogger.logInfo(TAG, "jump to Acme mall")
        val deeplink = mDeviceInfoBean?.deepLink?.trim()
        val buyUrl = mDeviceInfoBean?.buyLinkUrl?.trim()
        // The deep link is only tried when both links are present; if either is blank or missing,
        // the web page loads the default buy URL from string resources.
        if (deeplink.isNullOrEmpty() || buyUrl.isNullOrEmpty()) {
            val postcard = RouteNavigator.build("/web_module/web_simple_activity")
            postcard.extras.putString("key_web_url", StringTable.getString(R.string.BUY_DEVICE_URL))
            postcard.navigation(null, null)
        } else {
            try {
                val context = AppContextHolder.getContext()
                // 商城应用已安装且可用时通过deeplink打开，否则使用网页加载
                val installed = try {
                    // The package counts as installed only if getApplicationInfo finds it and it
                    // is enabled; a missing package returns false, and so does an installed but
                    // disabled one.
                    if (!StringUtils.isSpace("com.hihonor.vmall")) {
                        val packageManager = Utils.getApp().packageManager
                        try {
                            packageManager.getApplicationInfo("com.hihonor.vmall", 0).enabled
                        } catch (e: PackageManager.NameNotFoundException) {
                            false
                        }
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    AppLogger.logException("HnAppUtil", e)
                    false
                }
                if (installed) {
                    // The deep link is restricted to the store package and given NEW_TASK because
                    // it is started from the application context, not from an activity.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.setPackage("com.hihonor.vmall")
                    DnsCacheHelper.safeStartActivity(context, intent)
                } else {
                    // Without the store app, the entity's own buy URL is opened in the web page.
                    val postcard = Router.getInstance().build("/web_module/web_simple_activity")
                    postcard.extras.putString("key_web_url", buyUrl)
                    postcard.navigation(null, null)
                }
            } catch (e: Exception) {
                // Any failure while starting the deep link or navigating is logged only; the user
                // sees no fallback.
                AppLogger.logError(
                    "DeviceUtil",
                    StringHelper.appendExceptionMessage(e, StringBuilder("jumpToVMallDetail navigation error "))
                )
            }
        }
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Each of these overrides reports the event to the instrumentation library and otherwise
        // defers to the superclass.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Unlike the other lifecycle hooks, stop reports once before super and has no matching end
        // call.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
