/*
 * Drives a device tab screen that shows either the first bound device (name, image, connection
 * state, battery and its measurement projects) or a banner of promoted devices, plus a pager of
 * product lists. The pager has at most two pages, watch type 0 and band type 1, switched by radio
 * buttons. Data arrives through DeviceHomeViewModel flows collected under the fragment lifecycle.
 * Those flows feed the process methods, which fill mBoundDeviceList or mPopularDeviceList and
 * toggle the views. The isShowAdvertise flag picks which of the two modes renders, and emissions
 * for the other mode are ignored. Product pages are built once both product loads have emitted;
 * child pages later report refresh results that can drop a page, and login or logout restarts
 * loading.
 */
package com.dorbebex.research.module.device.display.view

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LevelListDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.uikit.hwviewpager.widget.HwFragmentPagerAdapter
import com.hihonor.uikit.hwviewpager.widget.HwViewPager
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.contract.fragment.BaseBVMFragment
import com.dorbebex.research.library.db.module.device.entity.AdvertiseEntity
import com.dorbebex.research.library.db.module.device.entity.DeviceProductEntity
import com.dorbebex.research.library.db.module.device.entity.DeviceProjectEntity
import com.dorbebex.research.library.widget.dialog.CommonTitleAndBottomDialog
import com.dorbebex.research.module.device.databinding.FragmentDeviceHomeBinding
import com.dorbebex.research.module.device.display.adapter.DeviceProjectAdapter
import com.dorbebex.research.module.device.display.adapter.PopularDeviceAdapter
import com.dorbebex.research.module.device.display.viewmodel.DeviceHomeViewModel
import com.dorbebex.research.module.device.entity.DeviceStateBean
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.text.NumberFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AccountLoginListener
import unnamed.AppContext
import unnamed.DensityUtils
import unnamed.DeviceStateNotify
import unnamed.DialogBuilder
import unnamed.HealthDeviceProxy
import unnamed.HealthLinkUtil
import unnamed.LogUtil
import unnamed.NavBarUtils
import unnamed.RouteNavigator
import unnamed.HonorDeviceUtil
import unnamed.StringTable
import unnamed.DnsCacheHelper
import unnamed.doOnLayoutReady
import unnamed.currentUserId
import unnamed.gone
import unnamed.layoutParamHorizontal
import unnamed.marginBottom
import unnamed.marginTop
import unnamed.paddingHorizontal
import unnamed.loadImage
import unnamed.visible

@NBSInstrumented
class DeviceTabFragment : BaseBVMFragment<FragmentDeviceHomeBinding, DeviceHomeViewModel>(), AccountLoginListener {
    /**
     * Copies of the bound devices, capped at two. Index 0 is the device shown in the header, the
     * one whose projects are rendered and whose connection gates the onStart status query.
     */
    internal val mBoundDeviceList = mutableListOf<DeviceStateBean>()
    private val mPopularDeviceList = mutableListOf<AdvertiseEntity>()
    private lateinit var mPopularDeviceAdapter: PopularDeviceAdapter
    private val mDevListFragments = mutableListOf<DevProductListFragment>()
    /**
     * Mode flag. When true, the promoted-device banner is shown and bound-device emissions are
     * ignored; when false, promoted-device emissions are ignored. It is set from loadData's
     * result, from refreshBoundDevice and from retryLoadData.
     */
    internal var isShowAdvertise = false
    /**
     * Counts emissions of devPrdListFlow; the pager adapter is created when the count equals 2,
     * one emission per product type.
     */
    internal var loadProductCount = 0
    /**
     * Measurement switch state keyed by project id. Clicks default a missing entry to 0, and it is
     * set to null while the shown device is disconnected.
     */
    internal var measureSwitchStatus: Map<String, Int>? = null
    internal var mDeviceProjectAdapter: DeviceProjectAdapter? = null
    /**
     * Index of the page last chosen with a radio button, 0 or 1.
     */
    private var mCurrentDevListType = 0
    /**
     * Page whose view is measured to size the pager. It is reset to the first page by
     * setOrUpdateViewPager and changed by the radio buttons.
     */
    private var mCurrentFragment: DevProductListFragment? = null
    /**
     * Connect hint dialog created on disconnect while logged in; dismissed on reconnect, on logout
     * and when the activity finishes.
     */
    internal var mBottomTipDialog: CommonTitleAndBottomDialog? = null
    /**
     * Bottom space reserved under the empty view: bottom nav height plus dimen_24 plus the visible
     * navigation bar height, computed in initData.
     */
    private var mMarginBottom = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_device_home
    }


    override fun createViewModel(): DeviceHomeViewModel {
        return DeviceHomeViewModel()
    }

    /**
     * initViewPager runs before any loading so that page fragments restored by the child fragment
     * manager are reused. initListener registers the collectors before initData starts the loads
     * whose results they render.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initBlurLayout(savedInstanceState)
        initBanner()

        initViewPager()
        initRefreshLayout()
        initListener()
        configListLayout()
        initData()
    }

    /**
     * Blur starts disabled here; the scroll listener added in initBlurLayoutData turns it on once
     * the content is scrolled past the threshold.
     */
    private fun initBlurLayout(savedInstanceState: Bundle?) {
        mBinding.blurBase.setBlurEnabled(false)
        //--------------滑动至触顶之后，模拟毛玻璃效果---------------
        // 将滑动容器添加到HnBlurBasePattern中，自动配置底边（无tab）
        mBinding.blurBase.setPaddingForView(mBinding.scrollView)
        // 设置是否需要避让导航
        mBinding.blurBase.setNeedAvoid(false, false, false, true)

        // scrollView is a NestedScrollView, as its scroll listener type shows, so binding takes
        // the NestedScrollView branch; the returned flag is not used here.
        bindViewType(mBinding.scrollView, mBinding.blurBase)
        //若plugin支持模糊效果，此时要保证在setBlurEnabled之后处理背景色
        if (mBinding.blurBase.isDeviceBlurAbilityOn) {
            // 记录原始控件背景颜色
            val topBackground = mBinding.blurTop.background
            // The original backgrounds are captured so topBlurDisabled can put them back after
            // topBlurEnabled made them transparent.
            val titleBackground = mBinding.toolbar.background
            mBinding.blurBase.setBlurCallBack(object : HnBlurCallBack {
                override fun topBlurEnabled() {
                    // 设置背景颜色为透明
                    mBinding.blurTop.background = ColorDrawable(Color.TRANSPARENT)
                    mBinding.toolbar.background = ColorDrawable(Color.TRANSPARENT)
                }

                override fun bottomBlurEnabled() {
                }

                override fun topBlurDisabled() {
                    // 恢复背景颜色
                    mBinding.blurTop.background = topBackground
                    mBinding.toolbar.background = titleBackground
                }

                override fun bottomBlurDisabled() {
                }


            })
        }
        //-----------------------------------------------------------
        // 防止与列表交互冲突，下层控件不参与点击
        mBinding.flTop.isEnabled = false

        mBinding.toolbar.setBackIconVisible(false)

        mBinding.toolbar.setTitleText(StringTable.getString(R.string.device))
        mBinding.toolbar.setTitleColor(
            ContextCompat.getColor(
                AppContext.get(),
                com.hihonor.uikit.hwresources.R.color.magic_appbar_title
            )
        )
        mBinding.toolbar.setRightFirstIvVisible(false)
        //隐藏右侧第二个icon
        mBinding.toolbar.setRightSecondIvVisible(false)
        //恢复实例时需要重新适配底部导航栏
        if (savedInstanceState != null) {
            // On recreation the bottom inset padding is reapplied to the activity content view.
            adjustBottomNavigation()
        }
    }

    /**
     * 根据视图类型，选择不同的绑定方式
     *
     * @param bindType      需要绑定在blurBase上的视图
     * @param blurPattern   绑定的模糊容器
     * @return 绑定结果 true绑定成功 false绑定失败，视图类型不适配当前绑定API
     */
    private fun bindViewType(bindType: View, blurPattern: HnBlurBasePattern): Boolean {
        LogUtil.i(TAG, "bindViewType bind view:$bindType")
        // NestedScrollView does not extend ScrollView, so testing ScrollView first does not hide
        // the NestedScrollView branch; any other view type logs and returns false.
        return when (bindType) {
            is ScrollView -> HnPatternHelper.bindScrollView(bindType, blurPattern)
            is RecyclerView -> HnPatternHelper.bindRecyclerView(bindType, blurPattern)
            is ListView -> HnPatternHelper.bindListView(bindType as AbsListView, blurPattern)
            is NestedScrollView -> HnPatternHelper.bindNestedScrollView(bindType, blurPattern)
            else -> {
                LogUtil.i(TAG, "The current bindType:$bindType is not supported")
                false
            }
        }
    }

    /**
     * Child product pages report through this result key when their refresh ends. There are three
     * outcomes: non-empty data re-measures the pager; an empty page out of two is removed and the
     * pager refreshed with one page; an empty single page clears all pages and shows the empty
     * view. For example, with two pages, page 1 reporting empty leaves only the watch page, and
     * the remaining button is labeled for index 0.
     */
    private fun initRefreshLayout() {
        childFragmentManager.setFragmentResultListener(
            "key_request_refresh_complete",
            this
        ) { _, bundle ->
            //接收子页面加载数据结束通知
            //子页面是否刷新完成
            val refreshComplete = bundle.getBoolean("key_refresh_complete")
            //当前刷新的数据是否为空
            val refreshEmpty = bundle.getBoolean("key_refresh_empty")
            //当前刷新的页面下标
            val index = bundle.getInt("key_refresh_index")
            if (refreshComplete) {
                if (!refreshEmpty) {
                    // New content can change the page height, so the pager is resized to the
                    // current page.
                    updatePagerHeight(mBinding.viewPagerDeviceList)
                } else if (mDevListFragments.size == 2) {
                    //当前有两个fragment先删除，然后只显示一个页面并且刷新页面
                    mDevListFragments.removeAt(index)
                    restoreSingleRadioButton(index)
                    setOrUpdateViewPager(true)
                } else {
                    //直接更新viewpager，如果是空的话就不做任何显示
                    mDevListFragments.clear()
                    // With the list cleared, the adapter count becomes 0 and the pager drops its
                    // pages.
                    mBinding.viewPagerDeviceList.adapter?.let {
                        it.notifyDataSetChanged()
                    }
                    mCurrentFragment = null
                    handleEmptyDeviceList()
                }
            } else {
                LogUtil.w(TAG, "onFragmentResult refreshComplete false")
            }
        }
    }

    /**
     * Registers the view model listeners and the login listener, then starts the flow collectors.
     * Clicking the retry button sends the user to connect a device or to log in.
     */
    private fun initListener() {
        //注册设备连接状态监听
        mViewModel.registerDeviceStateListener()
        //注册设备数据通知监听
        mViewModel.registerDeviceNotifyListener()

        mBinding.btnRetryConnect.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            LogUtil.i(TAG, "jump to Health APP connect device")
            navigationToHealthOrLogin()
            NBSActionInstrumentation.onClickEventExit()
        }

        // 注册登录状态监听
        HnAccountManager.registerLoginListener(this)
        // These collectors run while the fragment is at least CREATED, so they keep updating state
        // while it is stopped. The measurement status collector below runs only while STARTED.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    //自身设备状态变化通知
                    mViewModel.deviceStateFlow.collectLatest {
                        // Null emissions are skipped.
                        it?.let { changeDeviceState(it) }
                    }
                }

                launch {
                    mViewModel.devStateListFlow.collectLatest {
                        processDeviceList(it)
                    }
                }

                launch {
                    mViewModel.popularDeviceListFlow.collectLatest {
                        processPopularDeviceList(it)
                    }
                }

                launch { CollectBatteryFlow() }

                launch {
                    // 腕表、手环两类设备数据均返回后再设置viewpager
                    mViewModel.devPrdListFlow.collectLatest { (type, deviceList) ->
                        loadProductCount++
                        addViewPagerFragment(type, deviceList)
                        // Setup waits for both product types. For example, if type 0 emits an
                        // empty list and type 1 emits three products, the empty one is ignored, so
                        // at the second emission the adapter is created with one page and
                        // handleEmptyDeviceList shows the pager.
                        if (loadProductCount == 2) {
                            setOrUpdateViewPager(false)
                            handleEmptyDeviceList()
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                //拉取并设置测量开关状态
                mViewModel.measureStatusFlow.collectLatest { status ->
                    measureSwitchStatus = status
                    // The project adapter is rebuilt with the new map and then given the statuses
                    // again; a null status leaves the new adapter with whatever
                    // renderDeviceProject passed in.
                    renderDeviceProject()
                    status?.let { mDeviceProjectAdapter?.setProjectStatus(it) }
                }
            }
        }
    }

    /**
     * Pads the first child of the activity content view by the bottom system window inset. The
     * insets are returned unchanged, so they still reach other listeners.
     */
    private fun adjustBottomNavigation() {
        val rootView = activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
        val contentView = rootView?.getChildAt(0)
        contentView?.setOnApplyWindowInsetsListener { v, insets ->
            // 应用底部高度的padding
            v.setPadding(0, 0, 0, insets.systemWindowInsetBottom)
            insets
        }
    }

    /**
     * Builds a fresh adapter for the project list on every call, replacing any previous one and
     * its click handler.
     */
    private fun initDeviceProject(projects: List<DeviceProjectEntity>?) {

        mBinding.rvDeviceProjectList.run {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            //禁止物理惯性滑动
            enablePhysicalFling(false)
            //禁止过度滑动
            enableOverScroll(false)
        }
        mDeviceProjectAdapter =
            DeviceProjectAdapter(true)
        mBinding.rvDeviceProjectList.adapter = mDeviceProjectAdapter
        mBinding.rvDeviceProjectList.isNestedScrollingEnabled = false

        mDeviceProjectAdapter?.setList(projects)
        measureSwitchStatus?.let { mDeviceProjectAdapter?.setProjectStatus(it) }

        mDeviceProjectAdapter?.onDevPrdItemClickListener = setOnDevPrdItemClickListener@{ project ->
            //跳转RN
            val appContext = AppContext.get()
            // Counts as connected when the active network reports any capabilities; with no
            // application context it is treated as offline.
            val connected = if (appContext != null) {
                val manager =
                    appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                manager.getNetworkCapabilities(manager.activeNetwork) != null
            } else {
                false
            }
            if (!connected) {
                val str = AppContext.get().getString(R.string.tip_1026_1)
                // The offline toast is shown from a main-dispatcher coroutine, and the click stops
                // there.
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(AppContext.get(), str, Toast.LENGTH_SHORT).show()
                }
                return@setOnDevPrdItemClickListener
            }

            // Builds pageParams for the page. A project with no entry in the map sends "0", for
            // example {"fromNative":"native_device","switchStatus":"0"}.
            val status = measureSwitchStatus?.get(project.projectId) ?: 0
            val deviceProjectStatus = JSONObject().run {
                put("fromNative", "native_device")
                put("switchStatus", status.toString())
                toString()
            }

            //心率自动测量
            if (project.projectId == "00000000000001848551712063885312") {
                val routeRequest =
                    RouteNavigator.build("/rn_container_module/rn_container_activity")
                routeRequest.extras.run {
                    putString("pagePath", "rn://heartrate/heartrateAutomaticDetectionScreen")
                    putString("projectId", project.projectId)
                    // When no user is logged in, an empty user id is passed.
                    putString("userId", HnAccountManager.currentUserId() ?: "")
                    putString("pageParams", deviceProjectStatus)
                }
                routeRequest.navigation(null, null)

                //血压
            } else if (project.projectId == "00000000000001891426508183048192") {
                //带参数进入设置页
                val routeRequest =
                    RouteNavigator.build("/rn_container_module/rn_container_activity")
                routeRequest.extras.run {
                    putString("pagePath", "rn://bloodpressure/deviceSettingScreen")
                    putString("projectId", project.projectId)
                    putString("userId", HnAccountManager.currentUserId() ?: "")
                    putString("pageParams", deviceProjectStatus)
                }
                routeRequest.navigation(null, null)
            } else {
                // Clicks on any other project only log.
                LogUtil.i(TAG, "not HEART_RATE_PROJECT_ID, not BLOOD_PRESSURE_PROJECT_ID")
            }

        }

    }

    /**
     * Computes the bottom space, then either shows the offline view or starts the bound-device and
     * both product-type loads. The offline icon re-runs this whole method, so the margin is
     * recomputed and loading starts once a network is present.
     */
    private fun initData() {

        mMarginBottom = AppContext.get().resources.getDimensionPixelSize(R.dimen.bottom_nav_height_64) +
                AppContext.get().resources.getDimensionPixelSize(R.dimen.dimen_24) +
                getNavigationBarHeight()

        //先隐藏顶部标题栏
        mBinding.flTop.gone()
        // The same connectivity test as the project click, using the fragment context; with no
        // context the page is treated as offline.
        val currentContext = context
        val connected = if (currentContext != null) {
            val manager =
                currentContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            manager.getNetworkCapabilities(manager.activeNetwork) != null
        } else {
            false
        }
        if (!connected) {
            //隐藏内容，提示没有网络
            mBinding.cvDeviceRoot.gone()
            mBinding.noNetworkView.clNet.visible()
            //点击图标重新加载
            mBinding.noNetworkView.noNetworkIcon.setOnClickListener {
                NBSActionInstrumentation.onClickEventEnter(it)
                initData()
                NBSActionInstrumentation.onClickEventExit()
            }
            //点击去网络连接，跳转到WLAN列表
            mBinding.noNetworkView.setNetButton.setOnClickListener {
                NBSActionInstrumentation.onClickEventEnter(it)
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                DnsCacheHelper.safeStartActivity(Utils.getApp(), intent)
                NBSActionInstrumentation.onClickEventExit()
            }
        } else {
            //加载数据
            //是否展示推荐设备
            isShowAdvertise = mViewModel.loadData(isShowAdvertise)
            //加载腕表类设备数据
            mViewModel.loadDeviceProductData(0)
            //加载手环类设备数据
            mViewModel.loadDeviceProductData(1)

            // 网络连接正常
            mBinding.noNetworkView.clNet.gone()
            //模糊视图顶部View设置margin
            initBlurLayoutData()
        }
    }

    /**
     * Reads the system status_bar_height dimension, or 0 if it is not defined, and pushes the
     * bound-device block and blur background below the status bar. It then links scrolling to the
     * title bar and blur.
     */
    private fun initBlurLayoutData() {
        val resources: Int = AppContext.get().resources.getIdentifier(
            "status_bar_height", "dimen", "android"
        )
        val statusBarHeight: Int = if (resources > 0) {
            AppContext.get().resources.getDimensionPixelSize(resources)
        } else {
            0
        }
        marginTop(statusBarHeight, mBinding.clBoundDevice)
        marginTop(statusBarHeight, mBinding.clBlurTopBg)

        // 开启模糊的滚动距离
        val blurAbove = DensityUtils.dpToPx(12f)
        // The threshold is 12dp in pixels, for example 36px at density 3. At scrollY 20 the title
        // layer scrolls by 20 and stays visible. At scrollY 40 it is hidden and blur turns on,
        // where the device supports it.
        mBinding.scrollView.addOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                // 滚动超过阈值后隐藏顶部标题栏并开启模糊
                val isReachTop = scrollY >= blurAbove
                if (!isReachTop) {
                    mBinding.flTop.scrollTo(0, scrollY)
                }
                mBinding.flTop.visibility = if (isReachTop) View.GONE else View.VISIBLE
                if (mBinding.blurBase.isDeviceBlurAbilityOn) {
                    // Returns early when blur already matches the scroll state, so setBlurEnabled
                    // is only called on a change.
                    if (mBinding.blurBase.isBlurEnabled == isReachTop) {
                        return@OnScrollChangeListener
                    }
                    mBinding.blurBase.setBlurEnabled(isReachTop)
                }
            }
        )
        //顶部标题栏高度 = toolbar高度 + 状态栏高度
        mBinding.toolbar.doOnLayoutReady { view ->
            val flHeightTop = view.height + statusBarHeight
            mBinding.flTop.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    flHeightTop
                )
            marginTop(-flHeightTop, mBinding.scrollView)
            mBinding.flTop.visible()
            mBinding.cvDeviceRoot.visible()
        }
    }

    override fun onResume() {
        // The project list is rebuilt on each resume from the first bound device's projects and
        // the current switch map.
        super.onResume()
        //项目状态重新更新
        renderDeviceProject()
    }

    override fun onStart() {
        super.onStart()
        //页面可见的时候重新拉取测量开关状态
        val deviceStateBean = mBoundDeviceList.getOrNull(0)
        deviceStateBean?.also {
            if (it.isConnected)
                mViewModel.queryMeasureSwitchStatus()
        }
    }

    /**
     * 处理绑定设备列表
     */
    fun processDeviceList(devStateList: List<DeviceStateBean>?) {
        // In promoted-device mode, bound-device emissions are ignored entirely.
        if (isShowAdvertise) {
            LogUtil.i(TAG, "show advertise device ing")
            return
        }
        // A null list keeps the previous devices and only logs.
        if (devStateList != null) {
            mBoundDeviceList.clear()
            //创建新集合copy数据进行渲染显示
            val listToRender = devStateList.map { deviceStateBean ->
                DeviceStateBean(
                    id = deviceStateBean.id,
                    name = deviceStateBean.name,
                    isConnected = deviceStateBean.isConnected,
                    address = deviceStateBean.address,
                    note = deviceStateBean.note,
                    state = deviceStateBean.state,
                    params = deviceStateBean.params,
                    projects = deviceStateBean.projects
                )
            }
            //只显示两个绑定的设备
            mBoundDeviceList.addAll(if (listToRender.size > 2) listToRender.subList(0, 2) else listToRender)
            refreshBoundDevice()
        } else {
            LogUtil.e(TAG, "devPrdListFlow --> devPrdList null")
        }
    }

    /**
     * 处理推荐设备列表
     */
    fun processPopularDeviceList(popularDeviceList: List<AdvertiseEntity>?) {
        // Emissions are rendered only in promoted-device mode. An empty or null list clears the
        // banner data but still switches to the promoted layout.
        if (!isShowAdvertise) {
            LogUtil.i(TAG, "show connect device ing")
            return
        }
        mPopularDeviceList.clear()
        if (!popularDeviceList.isNullOrEmpty()) {
            mPopularDeviceList.addAll(popularDeviceList)
            // The page indicator is hidden when there is only one promoted device.
            if (popularDeviceList.size == 1) {
                mBinding.bannerIndicator.visibility = View.GONE
            } else {
                mBinding.bannerIndicator.visibility = View.VISIBLE
            }
            mBinding.tvSupportProjectDevice.visible()
        }
        showPopularDevice()
        // initBanner rebuilds the banner adapter around the refilled list and reattaches the click
        // handler.
        initBanner()
    }

    /**
     * 绑定设置的设备展示
     */
    private fun refreshBoundDevice() {
        // Switches between modes. With bound devices, the header shows device 0 and the promoted
        // block is hidden. With none, the promoted block is shown and promoted devices are
        // requested once; a repeat call while already in that mode returns without requesting
        // again.
        if (mBoundDeviceList.size > 0) {
            isShowAdvertise = false
            mBinding.clDeviceListContent.visible()
            mBinding.clBlurTopBg.visible()
            mBinding.tvSupportProjectDevice.visible()
            mBinding.clPopularDevice.gone()
            setConnectDeviceData(mBoundDeviceList[0]) //只显示第一个连接的设备
        } else {
            if (isShowAdvertise) {
                LogUtil.i(TAG, "has show device advertise")
                return
            }
            isShowAdvertise = true
            showPopularDevice()
            //加载推广设备列表
            mViewModel.getPopularDeviceList()
        }

    }

    /**
     * 渲染项目状态
     */
    fun renderDeviceProject() {
        // Hides the project list when there is no first device or it has no projects; otherwise it
        // shows the list and rebuilds its adapter.
        val deviceStateBean = mBoundDeviceList.getOrNull(0)
        val projects = deviceStateBean?.projects
        if (projects.isNullOrEmpty()) {
            mBinding.rvDeviceProjectList.gone()
            return
        }
        mBinding.rvDeviceProjectList.visible()
        initDeviceProject(deviceStateBean?.projects)
    }

    /**
     * Battery and retry views become INVISIBLE rather than GONE, so they keep their layout space.
     */
    private fun showPopularDevice() {
        mBinding.rvDeviceProjectList.visibility = View.GONE
        mBinding.clDeviceListContent.visibility = View.GONE

        mBinding.clConnectDeviceBattery.visibility = View.INVISIBLE
        mBinding.btnRetryConnect.visibility = View.INVISIBLE
        mBinding.clPopularDevice.visibility = View.VISIBLE
    }

    /**
     * The device's note is loaded into the device image when it is non-empty. When connected, the
     * switch map is seeded from the device's params and a fresh query is started. When
     * disconnected, the map is cleared and the project list is re-rendered.
     */
    private fun setConnectDeviceData(deviceData: DeviceStateBean) {
        mBinding.tvConnectDeviceName.text = deviceData.name
        if (!deviceData.note.isNullOrEmpty() && deviceData.note!!.isNotEmpty()) {
            mBinding.ivDevice.loadImage(deviceData.note)
        }
        setDeviceConnectState(deviceData.isConnected)
        if (deviceData.isConnected) {
            LogUtil.i(TAG, "setConnectDeviceData batteryPercent: ${deviceData.state}")
            setDeviceBatteryData(deviceData.state)
            measureSwitchStatus = deviceData.params
            mViewModel.queryMeasureSwitchStatus()
        } else {
            //未连接状态不显示项目列表
            measureSwitchStatus = null
            renderDeviceProject()
        }
    }

    /**
     * Sets the progress bar, its color, the battery icon level and the percent text. Colors follow
     * these ranges: 0..10 uses magic_color_8, 11..20 uses magic_color_10, and anything else,
     * including negatives or values above 100, uses magic_color_4. For example, 15 takes
     * magic_color_10, sets level 15, and formats 0.15 as a locale percent such as "15%".
     */
    fun setDeviceBatteryData(batteryPercent: Int) {
        mBinding.pbDeviceBattery.setProgress(batteryPercent)
        getContext()?.let { context ->
            val color = when (batteryPercent) {
                in 0..10 -> ContextCompat.getColor(context, R.color.magic_color_8)
                in 11..20 -> ContextCompat.getColor(context, R.color.magic_color_10)
                else -> ContextCompat.getColor(
                    context,
                    R.color.magic_color_4
                )
            }
            mBinding.pbDeviceBattery.setIndicatorColor(color)
        }
        mBinding.ivDeviceBattery.setImageResource(R.drawable.ic_device_battery_level)
        // The cast relies on ic_device_battery_level being a level-list drawable; its level
        // selects the icon for the percentage.
        val levelListDrawable = mBinding.ivDeviceBattery.drawable as LevelListDrawable
        levelListDrawable.level = batteryPercent
        val format = NumberFormat.getPercentInstance().format(batteryPercent / 100.toFloat())
        mBinding.tvConnectDeviceBattery.text = format
    }

    /**
     * Connected shows the battery and hides retry. Disconnected swaps them, and INVISIBLE keeps
     * the row's layout stable. The adapter is also given a placeholder status map.
     */
    private fun setDeviceConnectState(connectState: Boolean) {
        if (connectState) {
            mBinding.tvConnectDeviceState.text = context?.getString(R.string.device_yilianjie)
            mBinding.clConnectDeviceBattery.visibility = View.VISIBLE
            mBinding.btnRetryConnect.visibility = View.INVISIBLE
        } else {
            mBinding.tvConnectDeviceState.text = context?.getString(R.string.device_disconnect)
            mBinding.clConnectDeviceBattery.visibility = View.INVISIBLE
            mBinding.btnRetryConnect.visibility = View.VISIBLE
            mDeviceProjectAdapter?.setProjectStatus(mutableMapOf("" to -1))
        }
    }

    /**
     * Called on view creation and on every promoted-device emission. Each call makes a new adapter
     * over the shared list, so the click handler has to be set again.
     */
    private fun initBanner() {
        mBinding.deviceBanner.setIndicator(mBinding.bannerIndicator, false)
        mPopularDeviceAdapter = PopularDeviceAdapter(mPopularDeviceList)
        mBinding.deviceBanner.adapter = mPopularDeviceAdapter
        if (mPopularDeviceList.size > 0) {
            mBinding.clBlurTopBg.visible()
            mBinding.deviceBanner.visible()
        }
        //设置点击事件
        setOnAddDeviceListener()
    }

    private fun setOnAddDeviceListener() {
        mPopularDeviceAdapter.onItemClickListener = {
            //跳转到第三方页面去添加设备
            LogUtil.i(TAG, "jump health to connect device")
            navigationToHealthOrLogin()
        }
    }

    /**
     * When logged in, the user is sent to the health app's connect flow; otherwise
     * LoginPageCoroutine runs in an IO coroutine. The IO launch above only logs the login state.
     */
    private fun navigationToHealthOrLogin() {
        CoroutineScope(Dispatchers.IO).launch {
            LogUtil.i(TAG, "navigationToHealthOrLogin isLogin: ${HnAccountManager.isLogin()}")
        }
        //已登录时拉起连接设备页，未登录时先登录
        if (HnAccountManager.isLogin()) {
            HealthLinkUtil.jumpToHealthApp(HealthDeviceProxy.liteApiLevel, requireContext())
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                LoginPageCoroutine().run()
            }
        }
    }

    /**
     * After recreation, product pages already held by the child fragment manager are collected so
     * the pager reuses them; the first one becomes the measured page.
     */
    private fun initViewPager() {
        childFragmentManager.fragments.forEach {
            if (it is DevProductListFragment) {
                mDevListFragments.add(it)
            }
        }
        if (mDevListFragments.isNotEmpty()) {
            mCurrentFragment = mDevListFragments[0]
        }


        // Two restored pages need the switch buttons back.
        if (mDevListFragments.size == 2) {
            mBinding.layoutDeviceTab.visibility = View.VISIBLE
            addRadioButton()
        }

        //解决ViewPager高度在页面切换时候无法跟着当前Fragment的高度变化
        mBinding.viewPagerDeviceList.addOnPageChangeListener(object :
            HwViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updatePagerHeight(mBinding.viewPagerDeviceList)
            }
        })
    }

    /**
     * Computes status bar and navigation bar heights now, then posts the measuring to the current
     * page's view so it runs after that view's pending layout. Nothing happens if there is no
     * current page view.
     */
    private fun updatePagerHeight(viewPager: HwViewPager) {
        val resources: Int = AppContext.get().resources.getIdentifier(
            "status_bar_height", "dimen", "android"
        )
        val statusBarHeight: Int = if (resources > 0) {
            AppContext.get().resources.getDimensionPixelSize(resources)
        } else {
            0
        }
        val navBottomHeight = getNavigationBarHeight()

        //延迟执行 等待可见子页面的建立
        mCurrentFragment?.view?.post {
            updatePagerHeightDeferred(viewPager, statusBarHeight, navBottomHeight)
        }
    }

    /**
     * Measures the page at its current width with unspecified height to get its full content
     * height. It then sets the pager height to that height plus topSpace plus bottomSpace, and
     * reassigns the layout params so the pager relayouts.
     */
    private fun updatePagerHeightDeferred(
        viewPager: HwViewPager,
        topSpace: Int,
        bottomSpace: Int
    ) {
        // 获取当前Fragment的最新高度
        if (mCurrentFragment?.view != null) {
            // 强制重新测量Fragment布局
            val fragmentView = mCurrentFragment!!.view
            fragmentView?.also {
                // 测量Fragment的高度
                val widthSpec =
                    View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY)
                val heightSpec =
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                it.measure(widthSpec, heightSpec)

                // 高度未变化时不重新设置
                if (!(viewPager == null || viewPager.layoutParams == null || viewPager.layoutParams.height != it.measuredHeight)) return@also

                // 设置ViewPager高度跟随当前Fragment（加上额外空间）
                viewPager?.layoutParams?.height =
                    it.measuredHeight + topSpace + bottomSpace
                viewPager?.layoutParams = viewPager?.layoutParams
            }
        }

    }

    /**
     * Returns the navigation bar height only when one is shown, otherwise 0; requireContext makes
     * this valid only while attached.
     */
    private fun getNavigationBarHeight(): Int {
        val navigationBarHeight = NavBarUtils.getNavigationBarHeight(requireContext())
        val isNavigationBarShow = NavBarUtils.hasNavigationBar(requireContext())
        LogUtil.i(TAG, "getNavigationBarHeight:isShow=$isNavigationBarShow")
        return if (isNavigationBarShow) {
            navigationBarHeight
        } else {
            0
        }
    }

    /**
     * Labels the remaining button by the page left behind. If index 0 was removed, the button is
     * labeled for index 1 (band); otherwise it is labeled for index 0 (watch).
     */
    private fun restoreSingleRadioButton(refreshIndex: Int) {
        mBinding.rbSecondDeviceButton.gone() //隐藏第二个radioButton
        setRadioButtonText(
            if (refreshIndex == 0) {
                1
            } else {
                0
            }, mBinding.rbDeviceButton
        ) //设置第一个RadioButton显示
    }

    /**
     * With true, the existing adapter is notified and the pager resized. With false, a new adapter
     * over mDevListFragments is installed, and it is sized once laid out. Either way the first
     * page becomes the measured page, and an empty list returns early.
     */
    fun setOrUpdateViewPager(isRefreshPager: Boolean) {
        //设置或刷新viewPager
        if (mDevListFragments.isEmpty()) {
            LogUtil.i(TAG, "devListFragments is empty")
            return
        }
        mCurrentFragment = mDevListFragments[0]
        if (isRefreshPager) {
            mBinding.viewPagerDeviceList.adapter?.let {
                it.notifyDataSetChanged()
            }
            updatePagerHeight(mBinding.viewPagerDeviceList)
        } else {
            mBinding.viewPagerDeviceList.adapter =
                object : HwFragmentPagerAdapter(childFragmentManager) {
                    override fun getCount(): Int {
                        return mDevListFragments.size
                    }

                    override fun getItem(position: Int): Fragment {
                        return mDevListFragments[position]
                    }

                    override fun getItemId(position: Int): Long {
                        // Item ids come from each page's "type" argument, falling back to the
                        // position, so a page keeps its id when it moves between positions.
                        return (mDevListFragments[position].arguments?.getInt("type", position) ?: position).toLong()
                    }

                    override fun getItemPosition(obj: Any): Int {
                        // A fragment no longer in the list reports POSITION_NONE, so
                        // notifyDataSetChanged drops its page.
                        val index = mDevListFragments.indexOfFirst { it === obj }
                        return if (index >= 0) index else POSITION_NONE
                    }
                }
            //预加载全部页面
            mBinding.viewPagerDeviceList.offscreenPageLimit = mDevListFragments.size
            mBinding.viewPagerDeviceList.setScrollable(false) //禁止ViewPager滑动
            mBinding.viewPagerDeviceList.doOnLayoutReady {
                updatePagerHeight(mBinding.viewPagerDeviceList)
            }
        }
    }

    /**
     * With no product pages, the tabs and pager are hidden and the empty view is shown; otherwise
     * the reverse.
     */
    fun handleEmptyDeviceList() {
        if (mDevListFragments.isEmpty()) {
            mBinding.layoutDeviceTab.gone()
            mBinding.viewPagerDeviceList.gone()

            mBinding.noDataView.clEmpty.visible()
            // The empty view's bottom margin is 20dp plus mMarginBottom, keeping it clear of the
            // bottom navigation.
            marginBottom(DensityUtils.dpToPx(20f) + mMarginBottom, mBinding.noDataView.clEmpty)
        } else {
            mBinding.layoutDeviceTab.visible()
            mBinding.viewPagerDeviceList.visible()

            mBinding.noDataView.clEmpty.gone()
        }
    }

    /**
     * The project list gets 24dp horizontal padding and layout margins on large screens, and 12dp
     * otherwise; it is re-run on configuration change.
     */
    private fun configListLayout() {
        val medium =
            if (HonorDeviceUtil.isLargeScreen(context)) DensityUtils.dpToPx(24f) else DensityUtils.dpToPx(
                12f
            )
        paddingHorizontal(medium, mBinding.rvDeviceProjectList)
        layoutParamHorizontal(medium, mBinding.rvDeviceProjectList)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mBottomTipDialog?.onConfigurationChanged(newConfig)
        configListLayout()
        adjustBottomNavigation()
    }

    /**
     * The dialog is dismissed and released only when the activity is finishing and the dialog is
     * showing. The login listener is always unregistered.
     */
    override fun onDestroy() {
        //处理顶上的dialog
        if (activity != null && activity?.isFinishing == true) {
            mBottomTipDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                    mBottomTipDialog = null
                }
            }
        }
        // 账号登录结果监听注销
        HnAccountManager.unregisterLoginListener(this)
        super.onDestroy()
    }

    override fun onAccessTokenUpdate(accessToken: String?, refreshToken: String?) {
        //do nothing
    }

    // 登录成功
    override fun onLoginSuccess() {
        //重新加载数据
        LogUtil.i(TAG, "onLoginSuccess retryLoadData")
        // After login, the view model state is cleared and the normal load decides the mode again.
        retryLoadData(false)
    }

    // 登录取消
    override fun onLoginCancel() {
        //do nothing
    }

    // 登录失败
    override fun onLoginFailed(code: Int, message: String?) {
        //do nothing
    }

    // 登出
    override fun onLogout() {
        //重新加载数据
        LogUtil.i(TAG, "onLogout retryLoadData")
        // On logout, the dialog is closed and the bound devices are dropped before switching
        // straight to promoted devices.
        mBottomTipDialog?.dismiss()
        mBoundDeviceList.clear()
        //更新数据
        retryLoadData(true)
    }

    /**
     * 重新加载数据
     * @param isUpdateUI 是否直接展示推荐设备
     */
    private fun retryLoadData(isUpdateUI: Boolean) {
        // Runs on a main-dispatcher coroutine. The view model state is cleared first; then either
        // the promoted mode is forced and its list requested, or loadData picks the mode.
        CoroutineScope(Dispatchers.Main).launch {
            mViewModel.clearState()
            if (isUpdateUI) {
                //更新UI
                isShowAdvertise = true
                //请求推荐设备数据
                mViewModel.getPopularDeviceList()
            } else {
                //加载数据
                //是否展示推荐设备
                isShowAdvertise = mViewModel.loadData(isShowAdvertise)
            }
        }
    }

    /**
     * 添加设备类型切换的RadioButton
     */
    private fun addRadioButton() {
        mBinding.rbSecondDeviceButton.visibility = View.VISIBLE
        setRadioButtonText(0, mBinding.rbDeviceButton) //设置为智能手表
        setRadioButtonText(1, mBinding.rbSecondDeviceButton) //设置第二个按钮为智能手环
        if (mDevListFragments.size == 2) {
            mBinding.rbDeviceButton.setOnClickListener {
                NBSActionInstrumentation.onClickEventEnter(it)
                mBinding.viewPagerDeviceList.setCurrentItem(0)
                mCurrentDevListType = 0
                mCurrentFragment = mDevListFragments[0]
                NBSActionInstrumentation.onClickEventExit()
            }
            //第二个按钮（智能手环）
            mBinding.rbSecondDeviceButton.setOnClickListener {
                NBSActionInstrumentation.onClickEventEnter(it)
                mBinding.viewPagerDeviceList.setCurrentItem(1)
                mCurrentDevListType = 1
                mCurrentFragment = mDevListFragments[1]
                NBSActionInstrumentation.onClickEventExit()
            }
        }
    }

    /**
     * 设置radioButton的文字
     */
    private fun setRadioButtonText(index: Int, rbButton: HwRadioButton) {
        // Any index other than 0 gets the band label.
        if (index == 0) {
            rbButton.setText(R.string.device_tab_watch)
        } else {
            rbButton.setText(R.string.device_tab_band)
        }
    }

    /**
     * 添加viewpager页面
     */
    fun addViewPagerFragment(type: Int, deviceList: List<DeviceProductEntity>) {
        if (deviceList.isEmpty() || mDevListFragments.size == 2) {
            LogUtil.i(TAG, "setUpViewPager deviceList is empty or fragment size is limit")
            return
        }
        if (mDevListFragments.isEmpty()) {
            val devProductListFragment = DevProductListFragment.newInstance(type, deviceList)
            mDevListFragments.add(devProductListFragment)
            setRadioButtonText(type, mBinding.rbDeviceButton) //设置第一个RadioButton显示
        } else {
            val currentArguments = mCurrentFragment?.arguments
            val currentType = currentArguments?.getInt("type", -1)
            // During the first load the current page is still null, so its type is unknown and the
            // second page is always added.
            if (currentType == null || type != currentType) {
                if (type == 0) {
                    val devProductListFragment =
                        DevProductListFragment.newInstance(type, deviceList) //腕表类放在第一个
                    mDevListFragments.add(0, devProductListFragment)
                } else {
                    val devProductListFragment = DevProductListFragment.newInstance(type, deviceList)
                    mDevListFragments.add(devProductListFragment)
                }
                addRadioButton() //添加两个按钮
            }
        }
    }

    /**
     * 处理设备连接状态变化
     */
    fun changeDeviceState(deviceStateNotify: DeviceStateNotify) {
        //自身设备状态变化
        setDeviceConnectState(deviceStateNotify.connected)
        if (deviceStateNotify.connected) { //连接
            deviceStateNotify.battery?.let { battery ->
                setDeviceBatteryData(battery.toInt())
            }
            deviceStateNotify.measureSwitchStatus?.let {
                mDeviceProjectAdapter?.setProjectStatus(it)
            }
            mBottomTipDialog?.dismiss()
        } else { //断开连接
            HnAccountManager.run {
                if (!isLogin()) {
                    LogUtil.i(TAG, "account is not login, can not showConnectHintDialog")
                    // run is inline, so this return leaves changeDeviceState itself.
                    return
                }

                showConnectHintDialog()
            }
        }
    }

    /**
     * Builds the connect hint dialog from the host activity, which must be an AppCompatActivity
     * for the cast to succeed. Its right button starts the connect or login flow.
     */
    private fun showConnectHintDialog() {
        mBottomTipDialog = DialogBuilder.createConnectDialog(
            (activity as AppCompatActivity),
            R.string.connect_device_dialog_content,
            R.string.yes
        )
        //连接设备
        mBottomTipDialog?.setRightBtnClick {
            LogUtil.i(TAG, "jump health to connect device")
            navigationToHealthOrLogin()
        }
    }


    companion object {
        private const val TAG = "DeviceTabFragment"
    }

}
