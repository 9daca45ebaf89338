/*
 * Shows a preview screen with a QR code image and a share channel list, switching between that
 * content and an empty view. On create it registers an observer on the view model's dataFlag and a
 * lifecycle-bound collector on its flow, then pads for the navigation bar. initData asks the view
 * model for QR code info, and QrCodeCollector renders the result as a bitmap with the launcher
 * icon as logo. The channel list reports share outcomes as numeric codes to ShareResultHandler.
 * The lifecycle and input overrides only wrap the base calls with instrumentation hooks.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.library.widget.shareview.ShareView
import com.dorbebex.research.library.widget.shareview.ViewShareAction
import com.dorbebex.research.module.mine.databinding.ActivitySharePreviewCommonBinding
import com.dorbebex.research.module.mine.mainmodule.viewmodule.SharePreviewViewCommonModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.SystemDensityUtils
import unnamed.NavBarUtils
import unnamed.NetworkErrorToastTask
import unnamed.ShareBean
import unnamed.SharePosterBuilder
import unnamed.ViewUtils
import unnamed.loadImage

@NBSInstrumented
class SharePreviewCommonActivity :
    BaseBVMActivity<ActivitySharePreviewCommonBinding, SharePreviewViewCommonModel>() {
    companion object {
        private const val TAG = "SharePreviewCommonActivity"
    }

    override fun createViewModel(): SharePreviewViewCommonModel {
        return SharePreviewViewCommonModel()
    }

    /**
     * Reads the navigation bar height and whether a bar is present. It applies that height to
     * parentView only when hasNavigationBar reports false, and changes nothing when a bar is
     * present.
     */
    private fun adaptThreeGuideNav() {
        val navHeight = NavBarUtils.getNavigationBarHeight(this@SharePreviewCommonActivity)
        val hasNav = NavBarUtils.hasNavigationBar(this@SharePreviewCommonActivity)
        val isShow = !hasNav
        AppLogger.logInfo(TAG, "adaptThreeGuideNav isShow=$isShow,height=$navHeight")
        if (isShow) {
            ViewUtils.applyNavigationBarHeight(navHeight, mBinding.parentView)
        }
    }

    private fun initListener() {
        observeDataFlag()
        observeData()
    }

    /**
     * Fills the channel list with its default items and attaches the share action before
     * initShareAdapter runs. The action receives the scroll view, the main background color, the
     * list itself, this activity and ShareResultHandler.
     */
    private fun initShareRvView() {
        mBinding.shareRv.setChannelItems(mBinding.shareRv.getDefaultShareChannelItemList())
        mBinding.shareRv.shareAction =
            ViewShareAction(
                mBinding.scrollView,
                AppContextHolder
                    .getContext()
                    .getColor(R.color.main_bg_color),
                mBinding.shareRv,
                this,
                ShareResultHandler,
            )
        ShareView.initShareAdapter(mBinding.shareRv)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_share_preview_common
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun initView() {
        super.initView()
        setHeadTitle(getString(R.string.preview), true)
        initShareRvView()
    }

    /**
     * Only starts the request. The result is not returned here but arrives through mViewModel.flow
     * at QrCodeCollector.
     */
    private fun loadData() {
        mViewModel.requestQrCodeInfo()
    }

    private fun observeData() {
        // repeatOnLifecycle starts collecting each time the activity reaches STARTED and cancels
        // when it drops below that state. So a new QrCodeCollector is created on every start, and
        // nothing is drawn while the activity is stopped.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    mViewModel.flow.collect(QrCodeCollector(this@SharePreviewCommonActivity))
                }
            }
        }
    }

    @NBSInstrumented
    private class QrCodeCollector(private val activity: SharePreviewCommonActivity) :
        FlowCollector<Any?> {
        /**
         * Each emitted value is cast to ShareBean?, so a non-null value of another type throws,
         * while null only logs. The bitmap is 106 dp square converted to pixels and is built from
         * bean.qrCode with the launcher icon as logo. If createQrCodeBitmap returns null or a
         * failed result, loadImage receives null.
         */
        override suspend fun emit(shareBean: Any?) {
            val bean = shareBean as ShareBean?
            if (bean != null) {
                AppLogger.logInfo(TAG, "requestQrCodeInfo --> shareBean.msg ${bean}")
                val width = SystemDensityUtils.dpToPx(106f)
                val height = SystemDensityUtils.dpToPx(106f)
                val logo =
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        activity.resources,
                        R.drawable.ic_honor_research_launcher,
                    )
                activity.mBinding.QRCodeIv.loadImage(
                    SharePosterBuilder.createQrCodeBitmap(bean.qrCode, width, height, logo)?.getOrNull(),
                )
            } else {
                AppLogger.logDebug(TAG, "requestQrCodeInfo --> shareBean null")
                Log.e(TAG, "requestQrCodeInfo --> shareBean null")
            }
        }
    }

    private fun observeDataFlag() {
        // The !! makes a null dataFlag throw. True shows the scroll view and channel list and
        // hides the empty view, and false does the reverse, so only one of the two states is
        // visible.
        mViewModel.dataFlag.observe(this) { dataFlag ->
            if (dataFlag!!) {
                AppLogger.logInfo(TAG, "addObserver(), dataFlag changeTo $dataFlag")
                ViewUtils.show(mBinding.scrollView)
                ViewUtils.show(mBinding.shareRv)
                ViewUtils.hide(mBinding.noDataView.clEmpty)
            } else {
                AppLogger.logInfo(TAG, "addObserver(), dataFlag changeTo $dataFlag")
                ViewUtils.show(mBinding.noDataView.clEmpty)
                ViewUtils.hide(mBinding.scrollView)
                ViewUtils.hide(mBinding.shareRv)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)

        // On each insets pass this repaints the decor view with main_bg_color. It returns the
        // insets unchanged, so child views still receive them.
        window.decorView.setOnApplyWindowInsetsListener { view, windowInsets ->
            view.setBackgroundColor(
                ContextCompat.getColor(
                    this@SharePreviewCommonActivity,
                    R.color.main_bg_color,
                ),
            )
            windowInsets
        }
        // Registers the LiveData observer and the flow collector once for each creation of the
        // activity.
        initListener()
        // 适配底部导航
        adaptThreeGuideNav()
        NBSAppInstrumentation.activityCreateEndIns()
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

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * The result must be a Number, or the cast throws. Codes 1, 2, 4, 5, 6 and 99 only log. Code 3
     * also shows the share_channel_local_r text through NetworkErrorToastTask, and any other code
     * is ignored.
     */
    private object ShareResultHandler : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            val resultCode = (result as Number).toInt()
            when (resultCode) {
                1 -> {
                    AppLogger.logInfo(TAG, "success share image to wechat")
                }

                2 -> {
                    AppLogger.logInfo(TAG, "success share image to wechat moment")
                }

                3 -> {
                    AppLogger.logInfo(TAG, "success save image to local")
                    val message = AppContextHolder.getContext().getString(R.string.share_channel_local_r)
                    // Each call creates a new main-dispatcher scope, because this singleton holds
                    // no activity or lifecycle scope.
                    CoroutineScope(Dispatchers.Main).launch(
                        block = NetworkErrorToastTask(message, false, null),
                    )
                }

                4 -> {
                    AppLogger.logInfo(TAG, "success share image to QQ")
                }

                5 -> {
                    AppLogger.logInfo(TAG, "success share image to QQ ZONE")
                }

                6 -> {
                    AppLogger.logInfo(TAG, "success share image to weibo")
                }

                99 -> {
                    AppLogger.logInfo(TAG, "click more")
                }
            }
        }
    }

    /**
     * The touch and key overrides pass the event to instrumentation first, then return the base
     * result unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }
}
