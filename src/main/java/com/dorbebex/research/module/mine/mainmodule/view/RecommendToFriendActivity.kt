/*
 * Shows a "recommend to a friend" screen whose main content is a QR code built from share data
 * supplied by RecommendToFriendViewModel. initData asks the view model for share info, and two
 * observers set up in initListener react to the result. The dataFlag LiveData switches between the
 * content and an empty view. The ShareBean flow, collected only while the screen is at least
 * STARTED, is turned into a QR bitmap that is loaded into ivSq. Each lifecycle and input override
 * brackets or precedes its super call with instrumentation calls.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.mine.databinding.ActivityMineRecommendToFriendBinding
import com.dorbebex.research.module.mine.mainmodule.viewmodule.RecommendToFriendViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.SystemDensityUtils
import unnamed.NavBarUtils
import unnamed.Router
import unnamed.ShareBean
import unnamed.SharePosterBuilder
import unnamed.ViewUtils
import unnamed.loadImage

@NBSInstrumented
class RecommendToFriendActivity : BaseBVMActivity<ActivityMineRecommendToFriendBinding, RecommendToFriendViewModel>() {
    override fun createViewModel() = RecommendToFriendViewModel()

    override fun initView() {
        super.initView()
        setHeadTitle(getString(R.string.recommend_to_friend),true)

        // The button opens the common share preview route, passing null for both navigate
        // arguments.
        ViewUtils.onClick(mBinding.btStepSec){
            Router.getInstance()
            .build("/mine/activity_share_preview_common")
            .navigate(null,null)
        }
    }

    override fun initData() {
        // Results do not come back from this call; they arrive through dataFlag and flow, which
        // initListener observes.
        mViewModel.requestShareInfo()

    }

    override fun getLayoutId(): Int {
       return R.layout.activity_mine_recommend_to_friend
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        // Each time insets are dispatched, the decor background is repainted with the main
        // background color. The insets are returned unchanged, so child views still receive them.
        window.decorView.setOnApplyWindowInsetsListener{v, insets  ->
            v.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg_color))
            insets
        }
        // The top spacing is applied 100 ms later on the main thread rather than inside onCreate,
        // so getTopContainerHeight is read after onCreate has returned.
        Handler(Looper.getMainLooper()).postDelayed({ applyContainerHeight() }, 100L)

        initListener()
        adaptThreeGuideNav()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * The instrumentation is told about the event first, and the default dispatch result is
     * returned unchanged.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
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
        // Unlike the other lifecycle overrides, stop makes a single instrumentation call instead
        // of a begin/end pair around super.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }


    private fun initListener(){
        observeDataFlag()

        lifecycleScope.launch {
            // flowWithLifecycle collects only while the lifecycle is at least STARTED; it stops
            // collecting below that state and collects again on return. The same collector
            // instance handles every emission.
            mViewModel.flow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect(MsgInfoCollector(this@RecommendToFriendActivity))
        }
    }


    /**
     * Keeps a reference to the activity so that emit can read its resources and binding.
     */
    @NBSInstrumented
    class MsgInfoCollector(private val activity: RecommendToFriendActivity) :
        kotlinx.coroutines.flow.FlowCollector<ShareBean?> {
        override suspend fun emit(msgInfo: ShareBean?) {
            AppLogger.logInfo(TAG, "msgInfo: $msgInfo ")

            // A null ShareBean is only logged and leaves the current image untouched.
            msgInfo?.let {
                // 二维码分辨率
                val qrResolvePx = 200f
                // The QR size and the logo size come from the same 200 dp value, so createQrCode
                // receives equal sizes for both.
                val qrSizePx = SystemDensityUtils.dpToPx(qrResolvePx)
                val logoSizePx = SystemDensityUtils.dpToPx(qrResolvePx)
                val logoRawBitmap = NBSBitmapFactoryInstrumentation.decodeResource(activity.resources, R.drawable.ic_honor_research_launcher)

                // If createQrCode returns null or a failed result, getOrNull yields null and
                // loadImage receives null.
                activity.mBinding.ivSq.loadImage(SharePosterBuilder.createQrCode(it.qrCode,qrSizePx,logoSizePx,logoRawBitmap)?.getOrNull())
            }
        }
    }


    private fun applyContainerHeight() {
        val containerHeight = getContainerHeight()
        // Pushes clMain down by the measured height of the blurred header's top container, so the
        // content starts below the header.
        ViewUtils.setTopSpace(containerHeight, mBinding.clMain)
    }

    private fun getContainerHeight(): Int {
        return mBinding.hnBlurPattern.getTopContainerHeight()
    }


    private fun observeDataFlag(){
        // A true value shows the content and the bottom pattern and hides the empty view; false
        // does the reverse. Both branches log the same message.
        mViewModel.dataFlag.observe(this){
            if (it){
                AppLogger.logInfo(TAG, "addObserver(), dataFlag changeTo $it")
                ViewUtils.show(mBinding.clMain)
                ViewUtils.show(mBinding.hnBlurBottomPattern)
                ViewUtils.hide(mBinding.noDataView.clEmpty)
            }else{
                AppLogger.logInfo(TAG, "addObserver(), dataFlag changeTo $it")
                ViewUtils.show(mBinding.noDataView.clEmpty)
                ViewUtils.hide(mBinding.clMain)
                ViewUtils.hide(mBinding.hnBlurBottomPattern)
            }
        }
    }

    /**
     * 适应三段式导航栏
     * @return Unit
     */
    private fun adaptThreeGuideNav() {
        val height = NavBarUtils.getNavigationBarHeight(this)
        // The bottom space equal to the navigation bar height is added only when hasNavigationBar
        // returns false.
        val isShow: Boolean = !NavBarUtils.hasNavigationBar(this)
        AppLogger.logInfo(TAG, "adaptThreeGuideNav isShow=$isShow,height=$height")
        if (isShow) {
            ViewUtils.setBottomSpace(height, mBinding.hnBlurBottomPattern)
        }
    }


    companion object {
        private const val TAG = "RecommendToFriendActivity"
    }
}
