/*
 * Shows a device detail screen: it reads a DeviceStateBean from the launching intent, asks the
 * view model to load that device's projects by id, and shows them in a vertical list. initView
 * sets up the title, image and list, then wires listeners, while initData reads the intent and
 * triggers the load. A collector bound to the started lifecycle passes each non-null project list
 * from deviceProjectFlow into the adapter. Tapping a project routes to the project detail screen.
 * The lifecycle overrides wrap the base calls with instrumentation hooks.
 */
package com.dorbebex.research.module.device.display.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.library.widget.recyclerview.SpacesItemDecoration
import com.dorbebex.research.module.device.databinding.ActivityDeviceDetailBinding
import com.dorbebex.research.module.device.display.adapter.DeviceProjectAdapter
import com.dorbebex.research.module.device.display.viewmodel.DevProductDetailViewModel
import com.dorbebex.research.module.device.entity.DeviceStateBean
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.DisplayUtils
import unnamed.Router

@NBSInstrumented
class DeviceDetailActivity : BaseBVMActivity<ActivityDeviceDetailBinding, DevProductDetailViewModel>() {

    /**
     * Null until initData reads the intent extra, and it stays null if the extra is absent or
     * reading it throws; loadData then requests nothing.
     */
    private var mDeviceStateBean: DeviceStateBean? = null

    /**
     * Created in initDeviceProject; initListener assigns the click handler on it, so
     * initDeviceProject has to run first or the lateinit access throws.
     */
    private lateinit var mDeviceProjectAdapter: DeviceProjectAdapter

    override fun createViewModel(): DevProductDetailViewModel {
        return DevProductDetailViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_detail
    }

    override fun initView() {
        super.initView()

        initCommonView()

        initDeviceProject()

        initListener()
    }

    override fun initData() {
        super.initData()
        // A failed parcel read is logged and swallowed so the screen still opens, only without a
        // device to load.
        try {
            mDeviceStateBean = intent.getParcelableExtra("extra_device_product")
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }

        loadData()
    }

    private fun initCommonView() {
        // The title is set only when both the bean and its name are non-null.
        mDeviceStateBean?.name?.let { setHeadTitle(it, true) }

        mBinding.ivDevice.setImageResource(R.drawable.test_dev_img)
    }

    private fun initDeviceProject() {
        with(mBinding.rvDeviceProjectList) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                SpacesItemDecoration(
                    4,
                    DisplayUtils.dpToPx(1f)
                )
            )

            enablePhysicalFling(false)
            enableOverScroll(false)

            mDeviceProjectAdapter = DeviceProjectAdapter(true)
            adapter = mDeviceProjectAdapter
            mBinding.rvDeviceProjectList.isNestedScrollingEnabled = false
        }
    }

    private fun initListener() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and relaunched when it
            // starts again, so the adapter is only updated while the screen is visible.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    mViewModel.deviceProjectFlow.collect {
                        // A null emission is only logged and the adapter keeps its current list.
                        if (it == null) {
                            AppLogger.logDebug(TAG, "projectList --> projectList null")
                        } else {
                            AppLogger.logInfo(TAG, "devPrdListFlow --> devPrdList.size ${it.size}")
                            mDeviceProjectAdapter.setList(it)
                        }
                    }
                }
            }
        }

        // Each click builds a new route request that carries the clicked item's project id and
        // open flag as extras.
        mDeviceProjectAdapter.onDevPrdItemClickListener = { item ->
            Router.getInstance()
            val request = Router.build("/device/device_detail_project")
            request.extras.putString("project_id", item.projectId)
            request.extras.putBoolean("is_open", item.isOpen)
            request.navigate(null, null)
        }
    }

    private fun loadData() {
        // Passes only the device id; without a bean no request is made and the list stays empty.
        mDeviceStateBean?.let { mViewModel.loadData(it.id) }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The begin and end hooks bracket super so the measured span covers the base class's
        // creation work.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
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
        // Stop uses a single hook, called before super.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    companion object {
        private const val TAG = "DevProductDetailActivity"
    }
}
