/*
 * Shows the device products of one type in a vertical list and tells the parent fragment when each
 * refresh finishes. The list passed in the arguments is shown first, then the view model is asked
 * to load fresh data. Each non-null list it emits replaces the adapter contents and triggers
 * refreshComplete. refreshComplete stores a sync timestamp and posts a fragment result carrying
 * the empty flag and this fragment's type. The parent can call forceRefresh, which shows a
 * no-network view when offline instead of loading.
 */
package com.dorbebex.research.module.device.display.view

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.Utils
import com.dorbebex.research.R
import com.dorbebex.research.contract.fragment.BaseBVMFragment
import com.dorbebex.research.library.db.module.device.entity.DeviceProductEntity
import com.dorbebex.research.library.widget.recyclerview.SpaceWithEdgeDecoration
import com.dorbebex.research.module.device.databinding.FragmentDeviceProductListBinding
import com.dorbebex.research.module.device.display.adapter.DevProductListAdapter
import com.dorbebex.research.module.device.display.viewmodel.DevProductListViewModel
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.DnsCacheHelper
import unnamed.AppLogger
import unnamed.DisplayUtils
import unnamed.Router
import unnamed.SpUtils

@NBSInstrumented
class DevProductListFragment : BaseBVMFragment<FragmentDeviceProductListBinding, DevProductListViewModel>() {

    override fun createViewModel(): DevProductListViewModel = DevProductListViewModel()

    /**
     * Falls back to 0 when there are no arguments, and getInt also returns 0 when the key is
     * absent.
     */
    private val mDevType by lazy { arguments?.getInt(TYPE_KEY) ?: 0 }
    /**
     * With no arguments the fragment starts with an empty list rather than null.
     */
    private val mDeviceList by lazy {
        arguments?.getParcelableArrayList<DeviceProductEntity>(DEVICE_LIST) ?: arrayListOf()
    }
    /**
     * This is assigned in initAdapter, so initView must call initAdapter before initData and
     * initListener touch it.
     */
    private lateinit var mDevProductListAdapter: DevProductListAdapter

    private fun initAdapter() {
        mBinding.rvDeviceProductList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                SpaceWithEdgeDecoration(
                    DisplayUtils.dpToPx(12.0f),
                    DisplayUtils.dpToPx(12.0f)
                )
            )
            enablePhysicalFling(false)
            enableOverScroll(false)
        }
        mDevProductListAdapter = DevProductListAdapter()
        mBinding.rvDeviceProductList.adapter = mDevProductListAdapter
        mBinding.rvDeviceProductList.isNestedScrollingEnabled = false
    }

    /**
     * Resets the views to the list state and shows the cached argument list before the view model
     * loads. The no-network retry icon also calls this, and it does not recheck connectivity
     * first.
     */
    private fun initData() {
        mBinding.rvDeviceProductList.visibility = View.VISIBLE
        mBinding.noDataView.clEmpty.visibility = View.GONE
        mBinding.noNetworkView.clNet.visibility = View.GONE
        mDevProductListAdapter.setList(mDeviceList)
        mViewModel.loadData(mDevType)
    }

    private fun initListener() {
        // A tapped item is passed to the detail route as a parcelable under
        // "extra_device_product".
        mDevProductListAdapter.onDevPrdItemClickListener = { item: DeviceProductEntity ->
            //跳转设备详情页面
            Router.getInstance()
            Router.build("/device/device_product_detail_activity").apply {
                extras.putParcelable("extra_device_product", item)
            }.navigate(null, null)
        }
        lifecycleScope.launch {
            // Collection restarts each time the fragment reaches STARTED and is cancelled when it
            // drops below that state.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    mViewModel.devPrdListFlow
                        .collect { devPrdList ->
                            if (devPrdList == null) {
                                AppLogger.logInfo(TAG, "devPrdListFlow --> devPrdList null")
                            } else {
                                AppLogger.logInfo(TAG, "devPrdListFlow --> devPrdList.size ${devPrdList.size}")
                                mDevProductListAdapter.setList(devPrdList)
                                mViewModel.clearFlowData()
                                // An empty list from the view model is reported to the parent as
                                // an empty refresh.
                                refreshComplete(devPrdList.isEmpty())
                            }
                        }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initAdapter()
        initData()
        initListener()
    }

    /**
     * 真实加载数据
     * */
    private fun loadData(isForce: Boolean) {
        // The device counts as connected when the active network reports capabilities. With no
        // attached context the result is false.
        val isNetworkConnected = context?.run {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork
            cm.getNetworkCapabilities(activeNetwork) != null
        } ?: false
        // When offline, the retry and settings buttons are wired and completion is still reported
        // as empty, so the parent hears back on every call.
        if (!isNetworkConnected) {
            mBinding.rvDeviceProductList.visibility = View.GONE
            mBinding.noNetworkView.clNet.visibility = View.VISIBLE
            mBinding.noNetworkView.noNetworkIcon.setOnClickListener { initData() }
            mBinding.noNetworkView.setNetButton.setOnClickListener {
                // Uses the application context, so NEW_TASK is set because the start does not come
                // from an activity.
                DnsCacheHelper.safeStartActivity(
                    Utils.getApp(),
                    Intent("android.settings.WIFI_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            refreshComplete(true)
            return
        }

        // A forced load goes through forceLoadDataFromNetwork; otherwise it uses the same loadData
        // call as initData.
        if (isForce) {
            mViewModel.forceLoadDataFromNetwork(mDevType)
        } else {
            mViewModel.loadData(mDevType);
        }

        mBinding.rvDeviceProductList.visibility = View.VISIBLE
        mBinding.noNetworkView.clNet.visibility = View.GONE
    }

    fun forceRefresh() {
        loadData(true)
    }

    fun refreshComplete(empty: Boolean) {
        // Milliseconds are divided by 1000 to get whole seconds before conversion to Int.
        SpUtils.putInt(SpUtils.Companion.getDefault(), "last_sync_device_time", (System.currentTimeMillis() / 1000L).toInt())
        val bundle = Bundle()
        bundle.putBoolean("key_refresh_complete", true)
        bundle.putBoolean("key_refresh_empty", empty)
        // mDevType is sent as the index so the listener can tell which list finished.
        bundle.putInt("key_refresh_index", mDevType)
        parentFragmentManager.setFragmentResult("key_request_refresh_complete", bundle)
    }


    companion object {
        private const val TAG = "DevProductListFragment"
        private const val TYPE_KEY = "type"
        private const val DEVICE_LIST = "deviceList"
        /**
         * The list is cast rather than copied, so the caller must pass a value that is an
         * ArrayList at runtime, or the cast throws.
         */
        fun newInstance(type: Int, deviceList: List<DeviceProductEntity>): DevProductListFragment {
            val fragment = DevProductListFragment()
            fragment.arguments = Bundle().apply {
                putInt(TYPE_KEY, type)
                putParcelableArrayList(DEVICE_LIST, deviceList as ArrayList<DeviceProductEntity>)
            }
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_device_product_list
}
