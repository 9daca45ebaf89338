/*
 * Shows the discover tab: a banner strip of up to three articles above a vertical list of scopes,
 * or an empty or no-network view in their place. initView sets up the adapter and the insets, then
 * runs initData to check connectivity and fire the first home-list request, then starts collecting
 * discoverBannerFlow. The isAdd flag is shared by initData, the retry icon and the connectivity
 * callback, so the home list is requested at most once from these paths. Each flow emission picks
 * one of three screen states (offline, no data, content) by switching visibility on the indicator,
 * the list, the empty view and the no-network view.
 */
package com.dorbebex.research.module.discover

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.VERTICAL
import com.blankj.utilcode.util.Utils
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern
import com.dorbebex.health.library.util.network.ConnectionChangeReceiver
import com.dorbebex.research.R
import com.dorbebex.research.contract.fragment.BaseBVMFragment
import com.dorbebex.research.module.discover.adapter.FieldAdapter
import com.dorbebex.research.module.discover.databinding.FragmentDiscoverTabBinding
import com.dorbebex.research.module.discover.model.ArticlesBean
import com.dorbebex.research.module.discover.viewmodel.DiscoverHomeModel
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppGoUtils
import unnamed.AppLogger
import unnamed.DisplayUtils
import unnamed.ViewUtils

@NBSInstrumented
class DiscoverTabFragment : BaseBVMFragment<FragmentDiscoverTabBinding, DiscoverHomeModel>() {

    /**
     * Set once the first home-list request is fired; later retries or reconnects see it and skip
     * loading again.
     */
    private var isAdd = false

    // 监听网络状态的广播
    private var connectionChangeReceiver: ConnectionChangeReceiver? = null

    /**
     * Assigned in initView; onConfigurationChanged and the flow collector both use it, so they
     * must not run before initView.
     */
    lateinit var mFieldAdapter: FieldAdapter
    private var lastClickTime: Long = 0


    override fun getLayoutId(): Int = R.layout.fragment_discover_tab

    override fun lazyInit() {
        bindBlurView()
    }

    override fun createViewModel() = DiscoverHomeModel()

    private fun bindBlurView() {
        if (isHidden) {
            return
        }
        val decorView = activity?.window?.decorView
        val rootView = decorView?.findViewById<ViewGroup>(android.R.id.content)
        val blurView = rootView!!.getChildAt(0)
        if (blurView is HnBlurBasePattern) {
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every scope row so that rows pick up the new configuration, for example after a
        // rotation or a font-scale change.
        mFieldAdapter.notifyDataSetChanged()
    }

    private fun initData() {
        // 判断当前无网络时，显示无网界面
        val currentContext = context
        // getNetworkCapabilities gives null when no network is active, so both that case and a
        // detached fragment with no context count as offline.
        val isConnected = if (currentContext != null) {
            val manager = currentContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            manager.getNetworkCapabilities(manager.activeNetwork) != null
        } else {
            false
        }
        if (!isConnected) {
            mBinding.noNetworkView.noNetworkLayout.visibility = View.VISIBLE
        } else {
            mBinding.noNetworkView.noNetworkLayout.visibility = View.GONE
            // Only the first online call loads data; later calls just hide the no-network view.
            if (!isAdd) {
                AppLogger.logInfo(TAG, "loadData")
                mViewModel.loadDiscoverHomeListFromNet()
                isAdd = true
            }
        }
    }

    private fun initObserver() {
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED and restarts each time
            // it returns there.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    mViewModel.discoverBannerFlow.collect {
                        // 判断是否连接网络
                        val appContext = AppContextHolder.getAppContext()
                        // Connectivity is checked again for each emission, so a value that arrives
                        // while offline still shows the no-network view instead of stale content.
                        val isConnected = if (appContext != null) {
                            val manager =
                                appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            manager.getNetworkCapabilities(manager.activeNetwork) != null
                        } else {
                            false
                        }
                        if (!isConnected) {
                            mBinding.hotRouteIndicator.visibility = View.GONE
                            mBinding.recyclerView.visibility = View.GONE
                            mBinding.noDataView.emptyRoot.visibility = View.GONE
                            mBinding.noNetworkView.noNetworkLayout.visibility = View.VISIBLE
                            return@collect
                        }

                        // Both safe calls yield null for a null emission, and isNullOrEmpty treats
                        // null as empty, so a null value also lands on the empty view.
                        if (it?.scopes.isNullOrEmpty() && it?.banners.isNullOrEmpty()) {
                            AppLogger.logInfo(TAG, "discoverList, no data")
                            mBinding.hotRouteIndicator.visibility = View.GONE
                            mBinding.recyclerView.visibility = View.GONE
                            mBinding.noDataView.emptyRoot.visibility = View.VISIBLE
                            mBinding.noNetworkView.noNetworkLayout.visibility = View.GONE
                            return@collect
                        }

                        it?.apply {
                            AppLogger.logInfo(TAG, "discoverList, $this")
                            mBinding.hotRouteIndicator.visibility = View.VISIBLE
                            mBinding.recyclerView.visibility = View.VISIBLE
                            mBinding.noDataView.emptyRoot.visibility = View.GONE
                            mBinding.noNetworkView.noNetworkLayout.visibility = View.GONE
                            // Banners may still be empty here when scopes exist; showBannerView
                            // then hides the indicator again.
                            showBannerView(it.banners)
                            mFieldAdapter.submitList(it.scopes)
                        }
                    }
                }

            }
        }
    }

    private fun loadMoreData() {
        AppLogger.logInfo(TAG, "loadMoreData")
    }

    fun showBannerView(routeCardModelList: List<ArticlesBean>?) {
        AppLogger.logDebug(TAG, "showBannerView")
        if (!routeCardModelList.isNullOrEmpty()) {
            mBinding.hotRouteIndicator.showRouteRecommendCard(
                requireActivity(),
                if (routeCardModelList.size > 3) {
                    routeCardModelList.subList(0, 3)
                } else {
                    routeCardModelList
                },
            )

            mBinding.hotRouteIndicator.visibility = View.VISIBLE
        } else {
            mBinding.hotRouteIndicator.visibility = View.GONE
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Starts with no data; the scopes arrive later through submitList in the collector.
        mFieldAdapter = FieldAdapter(null)

        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, VERTICAL, false)
            adapter = mFieldAdapter
        }

        // The offset grows with the font scale: at 1.0 it is 128 + 64 = 192 dp, and at 1.5 it is
        // 256 dp, then converted to pixels.
        ViewUtils.applyOffset(
            DisplayUtils.dpToPx(resources.configuration.fontScale * 128f + 64),
            mBinding.clDiscover
        )

        // 初次加载数据
        initData()
        initObserver()

        // Retry rechecks connectivity and loads only if nothing has been requested yet.
        mBinding.noNetworkView.noNetworkIcon.setOnClickListener {
            initData()
        }
        // 检测网络未连接，跳转到系统界面
        mBinding.noNetworkView.setNetButton.setOnClickListener {
            // The activity is started from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK.
            AppGoUtils.safeStartActivity(
                Utils.getApp(), Intent(Settings.ACTION_WIFI_SETTINGS).setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            )
        }

        // Looks up the platform status_bar_height dimension by name; an identifier of 0 means it
        // was not found, and the inset falls back to 0 px.
        ViewUtils.applyStatusBarInset(
            AppContextHolder.getAppContext().resources.getIdentifier(
                "status_bar_height", "dimen", "android"
            ).let {
                if (it > 0) AppContextHolder.getAppContext()
                    .getResources().getDimensionPixelSize(it) else 0
            }, mBinding.tbDiscover
        )

        // Reacts only when the connection becomes available and loads once through isAdd; losing
        // the connection changes nothing here.
        connectionChangeReceiver = ConnectionChangeReceiver(object : ConnectionChangeReceiver.Callback2 {
            override fun onConnectionChanged(isConnected: Boolean) {
                if (isConnected) {
                    // 有网状态，加载数据
                    if (!isAdd) {
                        AppLogger.logInfo(TAG, "onNetworkStateChange, loadData")
                        mViewModel.loadDiscoverHomeListFromNet()
                        isAdd = true
                    }
                }
            }
        })
    }

    /**
     * True only for ORIENTATION_PORTRAIT; landscape and undefined orientations both give false.
     */
    fun isScreenPortrait(context: Context): Boolean {
        val configuration = context.resources.configuration
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }



    companion object{
        const val TAG = "DiscoverTabFragment"
    }
}
