/*
 * Shows a list of per-project switches for authorizing return visits, and keeps that list, an
 * empty panel and a no-network panel in step with connectivity, server config and the view model's
 * UI state. initView registers a connectivity receiver, attaches LiveData observers, calls
 * initData, and starts two collectors on ConfigSyncService flows that hand configs to the view
 * model. authReturnData rebuilds the adapter, networkStatus pushes availability into every row,
 * and authReturnUiState drives switchAuthReturnUiState, which switches panels or, on a failure,
 * restores switch states from SpUtils. Flipping a switch checks connectivity, shows a loading
 * dialog and sends "1" or "0" through ConfigSyncService; the only dismissal in this class is the
 * DismissLoading branch.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.Utils
import com.dorbebex.health.library.util.network.ConnectionChangeReceiver
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.mine.databinding.ActivityAuthReturnVisitsBinding
import com.dorbebex.research.module.mine.mainmodule.view.adapter.AuthReturnVisitsAdapter
import com.dorbebex.research.module.mine.mainmodule.viewmodule.AuthReturnVisitsViewModel
import com.dorbebex.research.module.mine.mainmodule.viewmodule.MineRequestResult as SwitchState
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ConfigSyncService
import unnamed.DnsCacheHelper
import unnamed.LoadingDialog
import unnamed.SettingSwitchEntity
import unnamed.SpUtils

@NBSInstrumented
class AuthReturnVisitsActivity :
    BaseBVMActivity<ActivityAuthReturnVisitsBinding, AuthReturnVisitsViewModel>() {

    /**
     * Assigned only in setAdapter, and replaced with a new instance on every authReturnData
     * emission.
     */
    private lateinit var mAdapter: AuthReturnVisitsAdapter
    /**
     * Built in observeNetWork with the activity lifecycle, and kept here as the single reference
     * to the receiver.
     */
    private var connectionChangeReceiver: ConnectionChangeReceiver? = null

    companion object {
        const val TAG = "AuthReturnVisitsActivity"
    }

    override fun createViewModel(): AuthReturnVisitsViewModel {
        return AuthReturnVisitsViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_auth_return_visits
    }

    override fun initView() {
        super.initView()
        observeNetWork()
        setHeadTitle(getString(R.string.auth_for_return_visits), true)

        // Each emission builds a fresh adapter and layout manager, so row state from the previous
        // list is not carried over.
        mViewModel.authReturnData.observe(this) {
            setAdapter(it!!)
        }

        // Copies the connectivity flag into every row and redraws each index; three rows mean
        // three notifyItemChanged calls. Emissions that arrive before the first list are dropped
        // by the isInitialized check.
        mViewModel.networkStatus.observe(this) {
            if (this::mAdapter.isInitialized) {
                if (mAdapter.data.isNotEmpty()) {
                    mAdapter.data.forEachIndexed { index, _ ->
                        (mAdapter.data[index] as SettingSwitchEntity).isNetworkAvailable = it!!
                        mAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
        // Called after the observers are attached, so the first emissions reach them; the
        // no-network icon reuses the same call as a retry.
        mViewModel.initData()
        mBinding.noNetwork.noNetworkIcon.setOnClickListener { mViewModel.initData() }
        mBinding.noNetwork.setNetButton.setOnClickListener {
            // FLAG_ACTIVITY_NEW_TASK is required because the settings screen is started from the
            // application context, not from this activity.
            DnsCacheHelper.safeStartActivity(
                Utils.getApp(),
                Intent(Settings.ACTION_WIFI_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        // repeatOnLifecycle(STARTED) cancels collection when the activity stops and restarts it on
        // start; collectLatest abandons work on an older config once a newer one arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    ConfigSyncService.buttonConfigUpdates.collectLatest { buttonConfig ->
                        buttonConfig.let {
                            mViewModel.updateSwitchConfig(buttonConfig)
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Only pairs whose response code is 0 get through. A null config and a config
                    // with a null buttonId are handled the same way: obtainData receives null and
                    // counts it in noData.
                    ConfigSyncService.buttonConfigPairs.filter { (responseCode, _) -> responseCode == 0 }
                        .collectLatest { (_, buttonConfig) ->
                            if (buttonConfig != null) {
                                if (buttonConfig.buttonId != null) {
                                    mViewModel.obtainData(buttonConfig)
                                } else {
                                    mViewModel.obtainData(null)
                                }
                            } else {
                                mViewModel.obtainData(null)
                            }
                        }
                }
            }
        }
        // LiveData observation is bound to this activity's lifecycle, and the surrounding launch
        // only runs the registration.
        lifecycleScope.launch {
            mViewModel.authReturnUiState.observe(this@AuthReturnVisitsActivity) { result ->
                switchAuthReturnUiState(result)
            }
        }
    }


    private fun observeNetWork() {
        connectionChangeReceiver =
            ConnectionChangeReceiver(object : ConnectionChangeReceiver.Callback2 {
                override fun onConnectionChanged(isConnected: Boolean) {
                    // true is written only when the current value is false or null, so repeated
                    // connected callbacks do not redraw every row. A disconnect always writes
                    // false, and LiveData dispatches even an unchanged value, so each disconnect
                    // redraws the rows.
                    if (isConnected && mViewModel.networkStatus.value != true) {
                        mViewModel.networkStatus.value = true
                        return
                    }
                    if (!isConnected) {
                        mViewModel.networkStatus.value = false
                    }
                }
            }, lifecycle)
    }

    private fun setAdapter(list: MutableList<SettingSwitchEntity>) {
        AppLogger.logWarn(TAG, "setAdapter:")
        mAdapter = AuthReturnVisitsAdapter()
        // Overriding canScrollVertically to false stops the RecyclerView from scrolling its rows
        // vertically.
        mBinding.authReturnRv.layoutManager = object : LinearLayoutManager(this@AuthReturnVisitsActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mBinding.authReturnRv.adapter = mAdapter
        mAdapter.setOnItemSwitchListener { status, buttonId, projectId ->
            val isNetworkAvailable = AppContextHolder.context?.let {
                val cm = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                cm.getNetworkCapabilities(cm.activeNetwork) != null
            } ?: false
            if (!isNetworkAvailable) {
                AppLogger.logInfo(TAG, "switch change NetworkAvailable!")
                return@setOnItemSwitchListener
            }
            // 网络请求中
            LoadingDialog.show(this@AuthReturnVisitsActivity)
            // The boolean switch state is sent as a string, true as "1" and false as "0".
            ConfigSyncService.updateSwitchConfig(
                projectId,
                buttonId,
                if (status) "1" else "0"
            )
        }
        // The list is set after the listener is attached, so every bound row already has the
        // switch callback.
        mAdapter.setList(list)
    }

    fun switchAuthReturnUiState(it: SwitchState) {
        when (it) {
            is SwitchState.ShowLoading -> {
                LoadingDialog.show(this)
            }

            is SwitchState.DismissLoading -> {
                LoadingDialog.dismissLoading(true) {}
            }

            is SwitchState.Failure -> {
                // Type 0 shows the empty panel in place of the list. Every other type rolls each
                // switch back to its cached preference and shows a toast.
                when (it.type) {
                    0 -> {
                        mBinding.noNetwork.clNet.visibility = View.GONE
                        mBinding.authReturnRv.visibility = View.GONE
                        mBinding.noData.clEmpty.visibility = View.VISIBLE
                    }

                    else -> {
                        for (i in 0 until mAdapter.itemCount) {
                            val item = (mAdapter.getItem(i) as SettingSwitchEntity)
                            // The preference key is chosen by projectId: one specific id reads
                            // key_heart_analyze_rate_deceleration, and all other projects read
                            // key_blood_pressure. A missing key gives false.
                            item.isChecked = SpUtils.getInstance().getBoolean(
                                if (item.projectId == "00000000000001848551712063885312") "key_heart_analyze_rate_deceleration" else "key_blood_pressure",
                                false
                            )
                            mAdapter.notifyItemChanged(i)
                        }
                        val message = AppContextHolder.context.getString(R.string.tip_1026_1)
                        // The toast is posted through a Main-dispatcher coroutine, so it is shown
                        // on the UI thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            Toast.makeText(AppContextHolder.context, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                AppLogger.logDebug(TAG, "error is ${it.type}")
            }

            is SwitchState.Success -> {
                // The list, empty and no-network panels are exclusive: Success, Failure type 0 and
                // NotNetworkAvailable each leave exactly one of them visible.
                mBinding.authReturnRv.visibility = View.VISIBLE
                mBinding.noData.clEmpty.visibility = View.GONE
                mBinding.noNetwork.clNet.visibility = View.GONE
            }

            is SwitchState.NotNetworkAvailable -> {
                mBinding.noNetwork.clNet.visibility = View.VISIBLE
                mBinding.authReturnRv.visibility = View.GONE
                mBinding.noData.clEmpty.visibility = View.GONE
                AppLogger.logDebug(TAG, "error is ${it.msg}")
            }
        }
    }

    /**
     * The lifecycle overrides wrap the super call in instrumentation begin and end markers; onStop
     * records a single event before super.
     */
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
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        AppLogger.logWarn("AboutActivity", "AuthReturnVisitsActivity onCreate")
        NBSAppInstrumentation.activityCreateEndIns()
    }
    /**
     * Touch and key events are reported to instrumentation first, and the normal dispatch result
     * is returned unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }
}
