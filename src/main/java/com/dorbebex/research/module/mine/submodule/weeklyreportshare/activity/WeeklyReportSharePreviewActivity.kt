/*
 * Shows a preview image of a weekly report share above a list of share channels. onCreate sets the
 * title and builds the channel list, then asks the view model for a bitmap for bigDataType. The
 * result comes back through bitmapPrepareFlow and goes into the preview image view. When the user
 * shares, the view model's current bitmap is handed to the chosen channel. The other lifecycle and
 * input overrides wrap the normal behaviour in NBS instrumentation calls.
 */
package com.dorbebex.research.module.mine.submodule.weeklyreportshare.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.library.widget.shareview.BitmapShareAction
import com.dorbebex.research.library.widget.shareview.ShareView
import com.dorbebex.research.module.mine.databinding.ActivityWeeklyReportSharePreviewBinding
import com.dorbebex.research.module.mine.submodule.weeklyreportshare.viewmodel.WeeklyReportSharePreviewActivityViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.NetworkErrorToastTask
import unnamed.ResourceFormatter

@NBSInstrumented
class WeeklyReportSharePreviewActivity :
    BaseBVMActivity<ActivityWeeklyReportSharePreviewBinding, WeeklyReportSharePreviewActivityViewModel>() {

    companion object {
        private const val TAG = "WeeklyReportSharePreviewActivity"
    }

    /**
     * Exposed as a plain field so the generated autowired injector can assign it from the
     * key_big_data_type extra; it may stay null.
     */
    @JvmField
    var bigDataType: String? = null

    override fun createViewModel(): WeeklyReportSharePreviewActivityViewModel =
        WeeklyReportSharePreviewActivityViewModel()

    /**
     * Fills the share list with the default channels and attaches the action that shares the
     * report bitmap.
     */
    private fun initShareRecyclerView() {
        mBinding.shareRv.apply {
            ShareView.DEFAULT_VALUE
            AppContextHolder.getAppContext().getColor(R.color.main_bg_color)
            setChannelItems(getDefaultShareChannelItemList())
            // The first lambda is read at share time, so each share uses whatever bitmap the view
            // model holds then, not one captured during setup.
            shareAction =
                BitmapShareAction(
                    { mViewModel.weeklyReportShowBitmap },
                    this,
                    this@WeeklyReportSharePreviewActivity
                ) {
                    // Event 3 shows the save-to-local tip
                    if (it == 3) {
                        val tip = ResourceFormatter.formatResString(
                            arrayOf(),
                            "formatArgs",
                            R.string.sport_detail_save_local_tip,
                            "getString(...)"
                        )
                        // Runs the tip toast on the main dispatcher; the task object is cast so
                        // launch accepts it as the coroutine body.
                        @Suppress("UNCHECKED_CAST")
                        CoroutineScope(Dispatchers.Main).launch(
                            block = NetworkErrorToastTask(tip, false, null) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
        }
    }

    /**
     *更新ui
     */
    fun updateUI(bitmap: Bitmap) {
        // Replaces the preview image; called from the flow collector in onCreate.
        mBinding.shareContent.setImageBitmap(bitmap)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Reports the touch to instrumentation before normal dispatch, whose result is returned
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun getLayoutId(): Int = R.layout.activity_weekly_report_share_preview

    override fun initView() {
        super.initView()
    }

    override fun isShowToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This begin call and the end call at the bottom bracket all of the creation work.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        setHeadTitle(getString(R.string.preview), true)
        initShareRecyclerView()
        // Only starts the bitmap request; the image arrives through the flow collected below.
        mViewModel.getBitmap(bigDataType)

        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts on each
            // return to that state. A null emission is skipped, so the last shown image stays in
            // place.
            mViewModel.bitmapPrepareFlow.flowWithLifecycle(
                lifecycle,
                Lifecycle.State.STARTED
            ).collect { bitmap ->
                if (bitmap != null) {
                    updateUI(bitmap)
                }
            }
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the view model release its resources once the activity is torn down.
        mViewModel.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Records the key press, then keeps the default handling and its result.
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Restart, resume and start all follow the same pattern, with begin and end calls around
        // super.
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
}
