/*
 * Settings screen that shows a switch list backed by SettingExpandBusinessViewModel and reacts to
 * ConfigSyncService results. initView runs the setup in this order: it registers a connectivity
 * receiver, asks the view model for data, sets header text based on `from`, and then observes the
 * view model's LiveData. Each list emission rebuilds the adapter. Connectivity changes are written
 * into the first list item. Switch toggles go either to ConfigSyncService or to a local
 * preference, depending on `from`. Query and update results from ConfigSyncService are collected
 * while the screen is STARTED and handed back to the view model, and failures come back as UI
 * states that show a toast.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorbebex.health.library.util.network.ConnectionChangeReceiver
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.mine.databinding.ActivitySettingExpandBusinessBinding
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.ButtonConfig
import com.dorbebex.research.module.mine.mainmodule.view.adapter.ExpandBusinessAdapter
import com.dorbebex.research.module.mine.mainmodule.viewmodule.SettingExpandBusinessViewModel
import com.dorbebex.research.module.mine.mainmodule.viewmodule.MineRequestResult as SwitchState
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ConfigSyncService
import unnamed.NetworkErrorToastTask
import unnamed.ResourceUtils
import unnamed.SettingSwitchEntity
import unnamed.SpUtils
import java.util.Locale

/**
 * 扩展业务设置页面
 */
@NBSInstrumented
class SettingExpandBusinessActivity :
    BaseBVMActivity<ActivitySettingExpandBusinessBinding, SettingExpandBusinessViewModel>() {

    /**
     * Replaced by a new adapter on every expandBusiness emission, so code reading it before the
     * first list must check isInitialized.
     */
    private lateinit var mAdapter: ExpandBusinessAdapter
    private var connectionChangeReceiver: ConnectionChangeReceiver? = null

    /**
     * 从分析与改进页面还是扩展业务入口使用
     * 1从分析与改进进入
     */
    @JvmField
    var from: Int = 0

    companion object {
        const val TAG = "SettingExpandBusinessActivity"
    }

    override fun createViewModel(): SettingExpandBusinessViewModel {
        return SettingExpandBusinessViewModel()
    }

    /**
     * 观测uistate
     */
    private fun handleUiState(state: SwitchState) {
        // Failure shows a toast and resets item 0 to the "key_analyze_improvement" preference
        // (true when never stored), so the switch drops the change that failed.
        // NotNetworkAvailable only shows the toast and leaves the switch unchanged.
        when (state) {
            is SwitchState.Failure -> {
                // 弹吐司提示
                val msg = AppContextHolder.getContext().getString(R.string.tip_1026_1)
                // NetworkErrorToastTask is passed as the coroutine body and runs on the main
                // dispatcher in a new scope not bound to this activity.
                CoroutineScope(Dispatchers.Main).launch(block = NetworkErrorToastTask(msg, false))
                val result = SpUtils.getDefault().getBoolean(
                    "key_analyze_improvement",
                    true
                )
                (mAdapter.getItem(0) as SettingSwitchEntity).isChecked = result
                mAdapter.notifyItemChanged(0)
            }

            is SwitchState.NotNetworkAvailable -> {
                // 弹吐司提示
                val msg = AppContextHolder.getContext().getString(R.string.tip_1026_1)
                CoroutineScope(Dispatchers.Main).launch(block = NetworkErrorToastTask(msg, false))
            }

            else -> {
                AppLogger.logInfo(TAG,"handleUiState other state:$state")
            }
        }
    }

    private fun observeNetWork() {
        connectionChangeReceiver = ConnectionChangeReceiver(
            object : ConnectionChangeReceiver.Callback2 {
                override fun onConnectionChanged(isConnected: Boolean) {
                    // True is written only when the value is not already true, so repeated connect
                    // callbacks do not re-trigger observers. Every disconnect writes false.
                    if (isConnected && mViewModel.networkStatus.value != true) {
                        mViewModel.networkStatus.value = true
                    } else if (!isConnected) {
                        mViewModel.networkStatus.value = false
                    }
                }
            },
            lifecycle
        )
    }

    private fun setAdapter(list: MutableList<SettingSwitchEntity>) {
        AppLogger.logInfo(TAG, "setAdapter:")
        mAdapter = ExpandBusinessAdapter()
        // Vertical scrolling is disabled, so the list relies on the surrounding layout to show
        // every row.
        mBinding.rvExpandBusiness.layoutManager = object : LinearLayoutManager(this@SettingExpandBusinessActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // status is the new checked state. When from is 1 it is stored locally under
        // "key_analyze_improvement". For any other from, it is sent as "1" or "0" with the item
        // id; for example, switching on with from = 0 sends "1".
        mAdapter.setOnItemSwitchChangedListener { status, id ->
            AppLogger.logInfo(TAG,"onItemSwitchChangedListener:")
            // 1分析与改进
            if (from != 1) {
                val btnStatus = if (status) "1" else "0"
                ConfigSyncService.updateSwitchConfig("",id,btnStatus)
            } else {
                SpUtils.getDefault().putBoolean(
                    "key_analyze_improvement",
                    status
                )
            }
        }
        mBinding.rvExpandBusiness.adapter = mAdapter

        // The list is set after the adapter is attached, so the rows are bound into this
        // RecyclerView at once.
        mAdapter.setList(list)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_expand_business
    }

    override fun initView() {
        super.initView()
        AppLogger.logInfo(TAG,"initView")
        observeNetWork()
        // Called before the observers below are registered. LiveData still delivers the latest
        // value to an observer when it attaches.
        mViewModel.initData()
        // from == 1 uses an empty head title and fills the description title and text. Any other
        // value shows the expand_business title instead.
        if (from == 1) {
            setHeadTitle("")
            mBinding.isAgreement = true
            val title = ResourceUtils.getString2(R.string.extended_business_description,ResourceUtils.getString2(R.string.honor_research_app_name))
            val content = String.format(
                Locale.getDefault(),
                getString(R.string.extended_business_description_tips),
                String.format(Locale.getDefault(), getString(R.string.extended_business_description_close), getString(R.string.permission_usage_instructions_undo_steps1))
            )
            mBinding.expandBusinessTitle.text = title
            mBinding.expandBusinessContent.text = content
        } else {
            val headTitle = getString(R.string.expand_business)
            setHeadTitle(headTitle, true)
        }

        mViewModel.expandBusiness.observe(this@SettingExpandBusinessActivity) {
            setAdapter(it)
        }

        mViewModel.networkStatus.observe(this@SettingExpandBusinessActivity) {
            // The status can arrive before the first list, or with an empty list. Without this
            // guard, the lateinit adapter or index 0 would fail.
            if (::mAdapter.isInitialized && mAdapter.data.isNotEmpty()){
                val entity = mAdapter.data[0] as SettingSwitchEntity
                entity.isNetworkAvailable = it
                mAdapter.notifyItemChanged(0)
            }
        }

        // 观测读取设置是否成功
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and is restarted each
            // time it returns to that state.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    ConfigSyncService.switchQueryRequests
                        .filter { it.first == 0 }
                        .collectLatest {
                            if (it.second == null) {
                                // 处理读取失败
                                mViewModel.obtainExpandBusinessData(null)
                            }
                            // Only the button id "ab000001" is turned into a ButtonConfig for the
                            // view model. Other ids are just logged.
                            if (it.second?.first == "ab000001") {
                                val config = ButtonConfig(buttonId =  it.second?.first, buttonValue = it.second?.second)
                                mViewModel.obtainExpandBusinessData(config)
                            } else {
                                AppLogger.logInfo(TAG, "other button!")
                            }
                        }
                }
            }
        }

        // 观测设置是否成功
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    ConfigSyncService.buttonConfigUpdates.collectLatest {
                        // A null update posts Failure(1), which handleUiState turns into a toast
                        // and a reset of the first switch.
                        if (it == null) {
                            // 处理修改失败
                            mViewModel.handleUiPost(SwitchState.Failure(1))
                            AppLogger.logInfo(TAG, "switch update fail")
                        }
                        if (it != null) {
                            // A successful update of "ab000001" is passed straight back to the
                            // view model to refresh the list.
                            if (it.buttonId == "ab000001") {
                                mViewModel.obtainExpandBusinessData(it)
                            } else {
                                AppLogger.logInfo(TAG, "other button")
                            }
                        }
                    }
                }
            }
        }

        // 观测ui请求结果
        lifecycleScope.launch {
            // The observer is bound to the activity lifecycle, so it stays registered after this
            // coroutine body returns.
            mViewModel.expandBusinessUiState.observe(this@SettingExpandBusinessActivity) {
                handleUiState(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs under the tag "AboutActivity", not under TAG.
        AppLogger.logDebug("AboutActivity", "ExpandBusinessActivity onCreate")
    }
}
