/*
 * Shows a QR code that comes from the view model, switches between the code view and a no-network
 * layout, and shares a snapshot of the page to several channels. initView sets up the toolbar,
 * observers and share list, then requests the QR string. The view model's qrCodeStr drives the QR
 * bitmap, and its netFlag drives which layout is visible. A connection receiver writes netFlag and
 * asks for the code again when the network returns after a disconnect. Each share tap renders the
 * layout to a bitmap, saves it and passes the file path to the chosen channel.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import com.dorbebex.health.library.util.network.ConnectionChangeReceiver
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.library.widget.HnTitleBar
import com.dorbebex.research.library.widget.shareview.ShareView
import com.dorbebex.research.module.mine.databinding.ActivityShareQrCodeBinding
import com.dorbebex.research.module.mine.mainmodule.viewmodule.ShareQRCodeViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.SystemDensityUtils
import unnamed.NetworkErrorToastTask
import unnamed.ActiveNetworkUtils
import unnamed.QQShareHelper
import unnamed.ResourceUtils
import unnamed.ShareHelper
import unnamed.ShareUtils2
import unnamed.SharePosterBuilder
import unnamed.WeChatShareHelper
import unnamed.WeiboShareHandler
import unnamed.gone
import unnamed.loadImage
import unnamed.visible

@NBSInstrumented
class ShareQRCodeActivity : BaseBVMActivity<ActivityShareQrCodeBinding, ShareQRCodeViewModel>() {
    /**
     * Built in addObserver with this activity's lifecycle passed in; its callback compares the
     * reported availability with netFlag.
     */
    private var connectionChangeReceiver: ConnectionChangeReceiver? = null
    override fun getLayoutId() = R.layout.activity_share_qr_code

    private var mToolBar: HnTitleBar? = null

    companion object {
        private const val TAG = "ShareQRCodeActivity_TAG"
    }

    override fun initView() {
        super.initView()
        initToolbar()
        addObserver()
        initShareRecyclerView()
        // Called after addObserver, so the qrCodeStr observer is already attached when a result is
        // posted.
        mViewModel.requestQRCodeStr()
        // The tip string takes the app name and the number 30 as its format arguments.
        mBinding.tvTips.text =
            ResourceUtils.getString2(
                R.string.share_qrcode_tip,
                ResourceUtils.getString2(R.string.honor_research_app_name),
                30
            )
    }

    /**
     * 添加观察者
     */
    private fun addObserver() {
        mViewModel.qrCodeStr.observe(this) {
            // Empty strings are skipped, so an empty response leaves any earlier QR image in
            // place.
            if (it.isNotEmpty()) {
                AppLogger.logSimple(TAG, "addObserver(), getShareQRCodeStr() response is $it")
                // Width and height both come from 230 dp, so the generated code is square.
                val width = SystemDensityUtils.dpToPx(230f)
                val height = SystemDensityUtils.dpToPx(230f)
                val bitmap = SharePosterBuilder.createQrCode(it, width, height, null)
                // If createQrCode yields null, or getOrNull yields null, loadImage receives null.
                mBinding.ivQrcode.loadImage(bitmap?.getOrNull())
            }
        }
        mViewModel.netFlag.observe(this) {
            // true shows the code scroll view and hides the no-network layout, and false does the
            // reverse, so exactly one of the two is visible after each change.
            if (it) {
                AppLogger.logInfo(TAG, "addObserver(), netFlag changeTo $it")
                mBinding.codeScrollview.visible()
                mBinding.layoutNoNet.gone()
            } else {
                AppLogger.logInfo(TAG, "addObserver(), netFlag changeTo $it")
                mBinding.layoutNoNet.visible()
                mBinding.codeScrollview.gone()
            }
        }

        connectionChangeReceiver =
            ConnectionChangeReceiver(object : ConnectionChangeReceiver.Callback2 {
                override fun onConnectionChanged(isNetworkAvailable: Boolean) {
                    AppLogger.logInfo(
                        TAG,
                        "origin netFlag=${mViewModel.netFlag.value}, enable=$isNetworkAvailable"
                    )
                    if (isNetworkAvailable) {
                        // A null netFlag falls into the else branch, so an available-network
                        // report that arrives before any value is set also triggers a request.
                        when (mViewModel.netFlag.value) {
                            true -> {
                                // 已经连接 不处理
                            }

                            else -> {
                                // 断连状态 需要拉数据
                                AppLogger.logInfo(
                                    TAG,
                                    "addObserver(), network change to enable"
                                )
                                // Set before requestQRCodeStr runs, so that request already sees
                                // it.
                                mViewModel.reconnectFlag = true
                                mViewModel.requestQRCodeStr()
                                // Set to true at once, before any result arrives, so later
                                // available-network reports hit the true branch and do not request
                                // again.
                                mViewModel.netFlag.value = true
                            }
                        }
                    } else {
                        AppLogger.logInfo(
                            TAG,
                            "addObserver(), network change to unable"
                        )
                        // Losing the network only flips netFlag; qrCodeStr and the shown image are
                        // kept.
                        mViewModel.netFlag.value = false
                    }
                }

            }, lifecycle)
    }

    /**
     * 初始化分享渠道列表
     */
    private fun initShareRecyclerView() {
        ShareView.initShareAdapter(mBinding.shareRv)
        mBinding.shareRv.shareAction = object : ShareView.ShareAction() {
            override fun performAction(action: Int) {
                // Stays empty if the layout is null or saveBitmap returns null, and that empty
                // path still goes to the chosen channel.
                var imagePath = ""
                mBinding.layout.let { scrollView ->
                    // Get the actual view (first child of NestedScrollView)
                    val view = scrollView?.let {
                        // For a NestedScrollView its first child is drawn, so the whole scrollable
                        // content is captured rather than just the visible viewport.
                        if (it is NestedScrollView) it.getChildAt(0) else it
                    }
                    // The bitmap matches the view's laid-out size at 4 bytes per pixel, so a 1080
                    // by 3000 view takes about 13 MB.
                    view?.let {
                        // Create a bitmap the size of the content view
                        val bitmap = Bitmap.createBitmap(
                            view.width,
                            it.height,
                            Bitmap.Config.ARGB_8888
                        )
                        // The background colour is filled before draw, because otherwise areas the
                        // views leave unpainted would stay transparent in the saved image.
                        val canvas = Canvas(bitmap)

                        // Background color from the app resources
                        val backgroundColor =
                            AppContextHolder.getContext().getColor(R.color.main_bg_color)

                        // Draw solid color background
                        canvas.drawColor(backgroundColor)

                        // The snapshot is drawn and saved on every share tap before the action is
                        // looked at, even for codes with no branch.
                        it.draw(canvas)
                        val file = ShareUtils2.saveBitmap(bitmap)
                        imagePath = file.orEmpty()
                    }
                }

                AppLogger.logWarn(TAG, "share imagePath=$imagePath")
                // Codes 1 and 2 both use WeChatShareHelper and differ only in the boolean (true is
                // logged as wechat, false as moment). Code 4 goes to QQ, 6 to Weibo, 99 to
                // ShareHelper.shareImageFile, and 3 saves locally.
                when (action) {
                    1 -> {
                        AppLogger.logInfo(TAG, "share to wechat")
                        WeChatShareHelper.shareImage(
                            this@ShareQRCodeActivity,
                            imagePath,
                            true,
                            null
                        )
                    }

                    2 -> {
                        AppLogger.logInfo(TAG, "share to wechat moment")
                        WeChatShareHelper.shareImage(
                            this@ShareQRCodeActivity,
                            imagePath,
                            false,
                            null
                        )
                    }

                    4 -> {
                        AppLogger.logInfo(TAG, "share to qq")
                        QQShareHelper.shareImage(this@ShareQRCodeActivity, imagePath, true, null)
                    }

                    6 -> {
                        AppLogger.logInfo(TAG, "share to weibo")
                        WeiboShareHandler.shareToWeibo(this@ShareQRCodeActivity, imagePath)
                    }

                    99 -> {
                        AppLogger.logInfo(TAG, "click more")
                        ShareHelper.shareImageFile(this@ShareQRCodeActivity, imagePath)
                    }

                    3 -> {
                        AppLogger.logInfo(TAG, "save to local")
                        // Saving to the gallery depends on connectivity; with no network only the
                        // disconnect toast shows and nothing is inserted.
                        if (ActiveNetworkUtils.isNetworkConnected()) {
                            ShareHelper.insertImageToGallery(
                                this@ShareQRCodeActivity,
                                imagePath
                            )
                            // The save tip toast is posted on the main dispatcher once
                            // insertImageToGallery has returned.
                            CoroutineScope(Dispatchers.Main).launch(
                                block = NetworkErrorToastTask(
                                    AppContextHolder.getContext()
                                        .getString(R.string.sport_detail_save_local_tip),
                                    false,
                                    null
                                )
                            )
                        } else {
                            CoroutineScope(Dispatchers.Main).launch(
                                block = NetworkErrorToastTask(
                                    AppContextHolder.getContext()
                                        .getString(R.string.hn_network_disconnect_and_check),
                                    false,
                                    null
                                )
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * mToolBar is found by id, while the close listener is set on the binding's toolbar; tapping
     * navigation finishes the activity.
     */
    private fun initToolbar() {
        mToolBar = findViewById(R.id.toolbar)
        mBinding.toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Each touch event is reported to the gesture instrumentation first, and the superclass result
     * is returned unchanged.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Begin and end instrumentation calls wrap super.onCreate. onRestart, onResume and onStart
     * below follow the same pattern, while onStop makes one call before super.
     */
    public override fun onCreate(bundle: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * Returns false to the base class's toolbar option; the title bar used here comes from this
     * activity's own layout.
     */
    override fun isShowToolbar(): Boolean {
        return false
    }

    override fun createViewModel(): ShareQRCodeViewModel {
        return ShareQRCodeViewModel()
    }
}
