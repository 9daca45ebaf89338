/*
 * Screen for one device project: a main switch and two measurement modes, sent to the device as
 * status 1 or 2, with 0 meaning off. onCreate fills the intent fields through Router before
 * super.onCreate, then loadView wires the views and initListener starts collecting three
 * view-model flows. onStart asks for the connection state and, unless fromType is "RN_HR", whether
 * the project is joined. Those flows set mJoinState, redraw the switch and radios, and enable or
 * disable the controls. The switch is driven only by code: a checked-change listener always
 * restores mLastSwitchState, and setSwitchState is the only place that changes that field.
 */
package com.dorbebex.research.module.device.display.view

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.device.databinding.ActivityDeviceProjectBinding
import com.dorbebex.research.module.device.display.viewmodel.DeviceProjectViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.CommonBottomTipDialog
import unnamed.ResourceUtils
import unnamed.Router
import unnamed.SwitchDescription
import unnamed.UiFacade
import unnamed.accountModelUserId

@NBSInstrumented
class DeviceProjectActivity : BaseBVMActivity<ActivityDeviceProjectBinding, DeviceProjectViewModel>() {

    @JvmField
    var isOpen: Boolean = false

    @JvmField
    var fromType: String? = null

    @JvmField
    var projectId: String? = null

    /**
     * -1 until a mode is known; afterwards 1 or 2, matching the checked radio and the status last
     * sent or received.
     */
    private var mSwitchState = -1

    private var mBottomTipDialog: CommonBottomTipDialog? = null
    /**
     * The value the switch is forced back to whenever it changes itself.
     */
    private var mLastSwitchState = false;

    /**
     * Null until joinStateFlow emits or initData marks "RN_HR" as joined.
     */
    private var mJoinState: Boolean? = null

    private val mOnSwitchListener = View.OnClickListener { view ->
        NBSActionInstrumentation.onClickEventEnter(view)
        // If the switch toggles itself on click, the revert listener has already restored it, so
        // isChecked equals mLastSwitchState here. An unchecked switch with unconfirmed membership
        // opens the join dialog. A checked switch always goes to processJoinedState, so turning
        // off never needs membership.
        if (!mBinding.svProjectSwitch.isChecked && mJoinState != true) {
            showJoinProjectDialog()
        } else {
            processJoinedState()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun createViewModel(): DeviceProjectViewModel {
        return DeviceProjectViewModel();
    }

    private fun accessibility() {
        UiFacade.mAccessibilityDelegate
            .setSwitchAccessibility(mBinding.cvProjectSwitch, SwitchDescription(mBinding.tvProjectName), mBinding.svProjectSwitch)
    }

    private fun initListener() {
        // Both listeners are removed in onDestroy.
        mViewModel.registerDeviceStateListener()
        mViewModel.registerDeviceNotifyListener()
        lifecycleScope.launch {
            // Collectors run while the lifecycle is at least CREATED and are cancelled once it
            // drops below that, on destroy.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    mViewModel.joinStateFlow.collect {
                        if (it == null) {
                            AppLogger.logInfo(TAG, "joinState is invalidate")
                        } else {
                            AppLogger.logInfo(TAG, "joinState:$it")
                            // Any joinState other than 1 counts as not joined.
                            mJoinState = it == 1
                        }
                    }
                }

                launch {
                    mViewModel.switchStatusFlow.collect {
                        if(it == null) {
                            AppLogger.logInfo(TAG, "switchStatus is invalidate")
                        } else {
                            refreshSwitchStatus(it)
                        }
                    }
                }

                launch {
                    mViewModel.deviceStateFlow.collect {
                        if(it == null) {
                            AppLogger.logInfo(TAG, "notify is invalidate")
                        } else {
                            setDeviceConnectState(it.connected)
                        }
                    }
                }
            }
        }
    }

    private fun loadView() {
        // "RN_HR" shows a different title; initData and onStart also treat this source as already
        // joined.
        if("RN_HR" == fromType) {
            setHeadTitle(getString(R.string.automatic_detection), true)
        } else {
            setHeadTitle(getString(R.string.heart_rate_deceleration_force_study), true)
        }

        setSwitchState(isOpen)
        mBinding.svProjectSwitch.setOnCheckedChangeListener { _, _ ->
            mBinding.svProjectSwitch.isChecked = mLastSwitchState
        }
        mBinding.svProjectSwitch.setOnClickListener(mOnSwitchListener)
        mBinding.cvProjectSwitch.setOnClickListener(mOnSwitchListener)

        // The radios are made exclusive by hand. The mSwitchState check stops a resend when code
        // checks the radio for a mode it has already recorded; for example, refreshSwitchStatus(1)
        // sets mSwitchState to 1 first, so this listener sends nothing.
        mBinding.rvProjectLowRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && mSwitchState != 1) {
                mBinding.rvProjectHighRadio.isChecked = false
                mSwitchState = 1
                mViewModel.sendMeasureSwitchStatus(1)
            }
        }

        mBinding.rvProjectHighRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && mSwitchState != 2) {
                mBinding.rvProjectLowRadio.isChecked = false
                mSwitchState = 2
                mViewModel.sendMeasureSwitchStatus(2)
            }
        }

        // Tapping a row checks its radio, which fires the listener above and sends the mode.
        mBinding.cvProjectLowMode.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            mBinding.rvProjectLowRadio.isChecked = true
            NBSActionInstrumentation.onClickEventExit()
        }
        mBinding.cvProjectHighMode.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            mBinding.rvProjectHighRadio.isChecked = true
            NBSActionInstrumentation.onClickEventExit()
        }

        accessibility()
    }

    private fun processJoinedState() {
        // Flips the switch, so the check below reads the new state.
        setSwitchState(!mLastSwitchState)
        if (!mBinding.svProjectSwitch.isChecked) {
            mBinding.hvProjectMode.visibility = View.GONE
            mViewModel.sendMeasureSwitchStatus(0)
        } else {
            mBinding.hvProjectMode.visibility = View.VISIBLE
            if(mSwitchState == -1) {
                mSwitchState = 1
                mBinding.rvProjectLowRadio.isChecked = true
            }
            mViewModel.sendMeasureSwitchStatus(mSwitchState)
        }
    }

    private fun refreshSwitchStatus(switchStatus: Int?) {
        // Any status other than -1 and 0 counts as on. For example, 2 shows the mode panel with
        // the high radio checked and mSwitchState set to 2. The flow only passes non-null values.
        this.isOpen = switchStatus != -1 && switchStatus != 0
        setSwitchState(isOpen)
        if (this.isOpen) {
            mBinding.hvProjectMode.visibility = View.VISIBLE
            // Any on-status other than 1 selects the second mode.
            if (switchStatus == 1) {
                mSwitchState = 1
                mBinding.rvProjectLowRadio.isChecked = true
                mBinding.rvProjectHighRadio.isChecked = false
            } else {
                mSwitchState = 2
                mBinding.rvProjectLowRadio.isChecked = false
                mBinding.rvProjectHighRadio.isChecked = true
            }
        } else {
            mBinding.hvProjectMode.visibility = View.GONE
        }
    }

    private fun setDeviceConnectState(connectStatus : Boolean) {
        // While disconnected, every control is disabled and the mode rows are dimmed.
        mBinding.svProjectSwitch.isEnabled = connectStatus
        mBinding.cvProjectSwitch.isEnabled = connectStatus
        mBinding.rvProjectLowRadio.isEnabled = connectStatus
        mBinding.rvProjectHighRadio.isEnabled = connectStatus
        mBinding.cvProjectLowMode.isEnabled = connectStatus
        mBinding.cvProjectHighMode.isEnabled = connectStatus

        if(connectStatus) {
            // Each connect triggers a status query, whose answer arrives through switchStatusFlow
            // and refreshSwitchStatus.
            mViewModel.queryMeasureSwitchStatus()
            mBinding.cvProjectLowMode.alpha = 1f
            mBinding.cvProjectHighMode.alpha = 1f
        } else {
            mBinding.cvProjectLowMode.alpha = 0.5f
            mBinding.cvProjectHighMode.alpha = 0.5f
        }
    }

    private fun setSwitchState(state: Boolean) {
        // The field is set before the view so that the revert listener, which fires when isChecked
        // changes, restores the new state rather than the old one.
        mLastSwitchState = state
        mBinding.svProjectSwitch.isChecked = state
    }

    private fun showJoinProjectDialog() {
        val ui = CommonBottomTipDialog(
            this,
            ResourceUtils.getString(R.string.join_project_dialig_title),
            ResourceUtils.getString(R.string.join_project_dialig_content),
            arrayOf(
                ResourceUtils.getString(R.string.no),
                ResourceUtils.getString(R.string.join_project_dialig_ok)
            )
        )

        // The window may be null, in which case the background is left unchanged.
        ui.window?.run {
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(ui.context, R.color.magic_mask_thin)))
        }
        ui.setCanceledOnTouchOutside(true)
        ui.show()

        // Kept so that a configuration change can reshow the dialog and onDestroy can dismiss it.
        mBottomTipDialog = ui

        ui.callback = object : CommonBottomTipDialog.ResultCallback {
            override fun onFail() {
                AppLogger.logInfo(TAG, "cancel join project")
            }

            // Opens the container page with projectId and the account user id, passing an empty
            // string if there is none. The switch is not changed here; the join state is queried
            // again on the next onStart.
            override fun onSuccess() {
                AppLogger.logInfo(TAG, "join project ing")
                val postcard = Router.getInstance().build("/rn_container_module/rn_container_activity")
                postcard.extras.putString("pagePath", "rn://heartrate/authWebViewScreen")
                postcard.extras.putString("projectId", projectId)
                postcard.extras.putString("userId", HnAccountManager.accountModelUserId ?: "")
                postcard.navigation(null, null)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_project
    }

    override fun initData() {
        super.initData()
        // The "RN_HR" source counts as joined, so a tap on the unchecked switch skips the dialog.
        if("RN_HR" == fromType) {
            mJoinState = true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mBottomTipDialog?.reshow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // Fills isOpen, fromType and projectId from the intent before super.onCreate, and before
        // loadView reads them.
        Router.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        loadView()
        initListener()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        // Dismisses the join dialog in case it is still showing.
        mBottomTipDialog?.dismiss()
        super.onDestroy()
        mViewModel.unRegisterToDeviceStateListener()
        mViewModel.unRegisterDeviceNotifyListener()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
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
        // Runs on every start, so the connection state and then the switch status are refreshed
        // each time the screen returns.
        mViewModel.getConnectDeviceState()
        if("RN_HR" != fromType) {
            // With a null projectId nothing is queried, and mJoinState stays null unless set
            // elsewhere.
            projectId?.run {
                mViewModel.isJoinedStudy(this)
            }
        }
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    companion object {
        private const val TAG: String = "DeviceProjectActivity"
    }
}
