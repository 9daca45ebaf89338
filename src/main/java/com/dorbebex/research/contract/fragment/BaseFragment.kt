/*
 * Provides a base fragment that runs lazyInit once per view, only when the page is visible and has
 * reached the resumed state, and that reports page exposure, pauses and clicks to analytics. Each
 * lifecycle callback records a state number and retries executeLazyInit. lazyInit fires when the
 * state is at least 6, lazy loading is on, the page is visible and it has not yet run. Visibility
 * comes from setUserVisibleHint once a pager calls it, and from isHidden otherwise. onDestroyView
 * resets these flags, so the next view triggers the lazy load again. Exposure observers are
 * created once per instance and attached to each new view lifecycle, with pager fragments using a
 * hint-driven variant.
 */
package com.dorbebex.research.contract.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import com.dorbebex.health.library.analytics.bi.PageExposureObserver
import com.dorbebex.health.library.analytics.bi.VpPageExposureObserver
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession

import unnamed.AnalyticsBridge
import unnamed.HiAnalyticsEvent
import unnamed.AppLogger

/**
 * Fragment基类，处理懒加载与埋点上报
 */
abstract class BaseFragment : Fragment() {

    /**
     * This holds the latest visibility hint, including one that arrived before the pager
     * observer existed, and onViewCreated applies it.
     */
    private var delaySetVpPageVisible = false

    /** 根View  */
    private var mRootView: View? = null

    /**
     * Created on the first onViewCreated and reused, so its tab and page values are those read
     * when it was built.
     */
    private var pageExposureObserver: PageExposureObserver? = null

    private var vpPageExposureObserver: VpPageExposureObserver? = null
    /**
     * Set to true when lazyInit runs and cleared in onDestroyView.
     */
    private var mHasLazyInit = false
    /**
     * Recomputed from isHidden on each lifecycle retry until a visibility hint has been received.
     */
    private var mIsVisibleToUser = false
    /**
     * When this is false, lazyInit never runs.
     */
    private var mIsOpenLazyInit = true
    /**
     * Once true, executeLazyInit stops overwriting visibility from isHidden, until onDestroyView
     * clears it.
     */
    private var isCallUserVisibleHint = false
    /**
     * Values set are 1 (attach), 2 (create), 3 (create view), 5 (start) and 6 (resume). Pause and
     * stop do not lower it, so it stays at 6 until a later onCreateView or onStart.
     */
    private var mCurrentState = 5

    /**
     * When false, onViewCreated attaches no exposure observer.
     */
    open val enableReportOn:Boolean = true

    /** BI数据参数 */
    open var searchResultTab: String? = null
    open var deviceModel: String? = null

    /** BI固定参数，通过校验check判断是否赋值 */
    var tabId: String = ""
        private set
    open var periodTab: String? = null
    var spName: String = ""
        private set

    /**
     * getCanonicalName is null for anonymous and local classes, which then get an empty name.
     */
    open val tpName = javaClass.canonicalName?:""

    /**
     * This equals the state set in onResume, so lazyInit waits for the first resume.
     */
    val lazyLoadState: Int
        get() = 6

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    fun getRootView(): View? {
        return mRootView
    }

    fun setRootView(view: View) {
        mRootView = view
    }

    /**
     * 初始化控件
     */
    open fun initView(savedInstanceState: Bundle?) {
        // Subclasses overriding initView must call super, or tabId, spName and periodTab keep
        // their defaults.
        checkAnalyticsArguments()
    }

    /**
     * 数据初始化
     */
    open fun lazyInit() {}

    /**
     * Returning true switches exposure and pause reporting to the visibility-hint-driven path.
     */
    open fun isViewPagerFragment(): Boolean {
        return false
    }

    open fun refreshData(bundle: Bundle?) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setCurrentState(1)
        // The state here is 1, below 6, so this call only refreshes visibility and never loads.
        executeLazyInit(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCurrentState(2)
        executeLazyInit(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container)
            setCurrentState(3)
            // The layout is inflated once per instance; after onDestroyView the same root is
            // returned and initView is not repeated.
            if (mRootView == null) {
                val startTime = System.currentTimeMillis()
                mRootView = inflater.inflate(getLayoutId(), container, false)
                val stepTime = System.currentTimeMillis() - startTime
                val startTime2 = System.currentTimeMillis()
                initView(savedInstanceState)
                val stepTime2 = System.currentTimeMillis() - startTime2
                val startTime3 = System.currentTimeMillis()
                // The state is 3 at this point, so this call cannot start lazyInit; it only
                // updates visibility.
                executeLazyInit(false)
                val stepTime3 = System.currentTimeMillis() - startTime3
                AppLogger.logWarn(this::class.java.simpleName+"_ba","onCreateView sendTime=$stepTime"+"_"+stepTime2+"_"+stepTime3)
            }

        return mRootView.also { NBSFragmentSession.fragmentOnCreateViewEnd(this) }
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (enableReportOn) {
            if (isViewPagerFragment()) {
                // The observer is tied to this view's lifecycle, and the same instance is added
                // again to each new view.
                viewLifecycleOwner.lifecycle.addObserver(getVpPageExposureObserverInstance())
                vpPageExposureObserver?.also {
                    // This replays the latest visible hint on the new view.
                    if (delaySetVpPageVisible) {
                        it.setPageVisible(true)
                    }
                }
            } else {
                viewLifecycleOwner.lifecycle.addObserver(getPageExposureObserverInstance())
            }
        }
        // Subclasses override this empty hook to adjust the view for foldable devices.
        matchFoldableDeviceView()
        FragmentTrackHelper.onFragmentViewCreated(
            this,
            view,
            savedInstanceState
        )
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these lets lazyInit run again for the next view, with visibility again derived
        // from isHidden.
        mHasLazyInit = false
        mIsVisibleToUser = false
        isCallUserVisibleHint = false
    }

    open fun matchFoldableDeviceView() {}

    /**
     * 对于FragmentTransaction add\remove + show\hide,
     * 只会回调onCreate onDestroy,不会回调onResume,onPause
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // For example, a fragment added hidden reaches state 6 with visibility false; when it is
        // shown, this call runs lazyInit.
        mIsVisibleToUser = !hidden
        executeLazyInit(false)
        FragmentTrackHelper.trackOnHiddenChanged(
            this,
            hidden
        )
    }

    override fun onPause() {
        super.onPause()
        // Since && binds tighter, a pager page reports its pause only when visible, and any other
        // fragment always reports it.
        if (isViewPagerFragment() && isVisibleToUser() || !isViewPagerFragment()) {
            AnalyticsBridge.trackFragment(this, false)
        }
        FragmentTrackHelper.trackFragmentPause(this)
    }
    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        setCurrentState(6)
        executeLazyInit(false)
        // Pager pages report resume only when visible; their later visibility changes are reported
        // from setUserVisibleHint.
        if (isViewPagerFragment() && isVisibleToUser()) {
            AnalyticsBridge.trackFragment(this, true)
        }
        if (!isViewPagerFragment()) {
            AnalyticsBridge.trackFragment(this, true)
        }
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    /**
     * 调用Fragment各个生命周期触发
     *
     * @param state the state need change
     */
    fun setCurrentState(state: Int) {
        mCurrentState = state
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        setCurrentState(5)
        executeLazyInit(false)
        NBSFragmentSession.fragmentStartEnd(this)
    }

    fun isVisibleToUser(): Boolean {
        //        1.show or hide      2.is rest or pause     3.SetUserVisibileHit
        return mIsVisibleToUser
    }

    /**
     * 调用FragmentTransaction add\remove，show\hide不会触发
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Once the pager observer exists, the hint is pushed and reported at once. Before that, it
        // is only stored, and onViewCreated replays it.
        vpPageExposureObserver?.also {
            it.setPageVisible(isVisibleToUser)
            delaySetVpPageVisible = isVisibleToUser
            AnalyticsBridge.trackFragment(this, isVisibleToUser)
        } ?: run {
            delaySetVpPageVisible = isVisibleToUser
        }
        AppLogger.logWarn("LSS","setUserVisibleHint" + isVisibleToUser + this.javaClass.name)
        mIsVisibleToUser = isVisibleToUser
        isCallUserVisibleHint = true
        // Passing true keeps the hinted visibility instead of replacing it with the isHidden
        // result.
        executeLazyInit(true)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(
            this,
            isVisibleToUser
        )
    }

    /**
     * 初始化：设置是否需要进行懒加载
     */
    fun openLazyInit(isOpen: Boolean) {
        mIsOpenLazyInit = isOpen
    }


    /**
     * 执行懒加载
     */
    fun executeLazyInit(callInUserVisibleHint: Boolean) {
        if (!callInUserVisibleHint) {
            if (!isCallUserVisibleHint) {
                // 如果没有手动调用setUserVisibleHint，
                // 通过isHidden()方法，获取当前Fragment 是否是隐藏的
                mIsVisibleToUser = !isHidden()
            }
        }
        // 懒加载：只开启懒加载、没有执行加载数据、用户可见
        if (mIsOpenLazyInit && !mHasLazyInit && mIsVisibleToUser) {
            // 执行到这里 说明 当前界面一定是可见的
            if (mCurrentState >= lazyLoadState) {
                // For example, a true hint arriving at state 5 is stored but deferred, and the
                // onResume retry at state 6 then runs lazyInit once.
                mHasLazyInit = true
                lazyInit()
            }
        }
    }


    private fun checkAnalyticsArguments() {
        // Missing arguments give empty strings for tabId and spName, and null for periodTab.
        tabId = arguments?.getString("tab_id", "")?:""
        spName = arguments?.getString("sp_name", "")?:""
        periodTab = arguments?.getString("period_tab", null)
    }

    private fun getPageExposureObserverInstance(): PageExposureObserver {
        // This cached instance is reused, so later changes to the analytics fields do not reach
        // it.
        pageExposureObserver?.also {
            return it
        }
        return PageExposureObserver(
            tabId,
            spName,
            tpName,
            periodTab,
            deviceModel,
            searchResultTab = searchResultTab
        ).also {
            pageExposureObserver = it
        }
    }
    private fun getVpPageExposureObserverInstance(): VpPageExposureObserver {
        vpPageExposureObserver?.also {
            return it
        }
        return VpPageExposureObserver(
                tabId,
                spName,
                tpName,
                periodTab,
                deviceModel,
                searchResultTab = searchResultTab
        ).also {
            vpPageExposureObserver = it
        }
    }

    /**
     * 页面按钮点击事件上报
     * 通用上报字段可不传
     */
    fun clickEventReport(
            buttonId: Int,
            contentType: String? = null,
            contentValue: String? = null
        ) {
        // 上报未开启时不创建事件
        val builder = if (AnalyticsBridge.isOverseas) HiAnalyticsEvent.EventBuilder("880801117") else null
        // Without a builder, nothing is reported. Null content values are sent as empty strings,
        // and the button id is sent as its decimal text.
        if (builder != null) {
            builder.uidEnabled = true
            builder.udidEnabled = true
            builder.setTpName(tpName)
            builder.setSpName(spName)
            builder.params["btn_id"] = buttonId.toString()
            builder.params["content_type"] = contentType ?: ""
            builder.params["content_value"] = contentValue ?: ""
            builder.params["ext"] = ""
            HiAnalyticsEvent.report(builder.build(), false, 3)
        }
    }
}
