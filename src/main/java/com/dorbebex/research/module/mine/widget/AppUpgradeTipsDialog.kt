/*
 * Shows an app-upgrade prompt built from an ApkUpgradeEntity passed in the arguments: version,
 * human-readable size and description. Binding it also cancels the upgrade notification. Cancel
 * runs the cancel callback and dismisses the dialog; it also continues main-task navigation when
 * opened from the main activity and clears the ignored-upgrade action on IO. Confirm runs the
 * success callback and dismisses, then routes to the upgrade screen if a network is present, or
 * shows a disconnect toast if not. Callbacks are mirrored into an activity-scoped ViewModel so
 * that a dialog recreated after a state save gets them back.
 */
package com.dorbebex.research.module.mine.widget

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.dialog.base.BaseDialog
import com.dorbebex.research.module.mine.databinding.DialogAppUpgradeBinding
import com.dorbebex.research.module.mine.submodule.upgrade.repository.network.response.ApkUpgradeEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import unnamed.AppContext
import unnamed.AppServiceHolder
import unnamed.AppUpgradeState
import unnamed.clearIgnoredUpgradeAction
import unnamed.AppLogger
import unnamed.NetworkErrorToastTask
import unnamed.NotificationUtil
import unnamed.resetFlows
import unnamed.ResourceUtils
import unnamed.Router
import unnamed.arrangeThreeChildren
import unnamed.isButtonTextEllipsized
import unnamed.setOnClick
import unnamed.stackTwoChildrenVertically

class AppUpgradeTipsDialog : BaseDialog<DialogAppUpgradeBinding>() {

    private var mSuccessCallback: (() -> Unit)? = null

    private var mCancelCallback: (() -> Unit)? = null

    /**
     * Read from the arguments. It decides whether cancel continues main-task navigation and is
     * forwarded to the upgrade screen.
     */
    private var isFromMainActivity: Boolean = false

    /**
     * True only for a dialog recreated from saved state, because onSaveInstanceState always writes
     * true.
     */
    private var isShow: Boolean = false

    /**
     * Scoped to the host activity so it outlives dialog recreation. It is created on first access,
     * which needs the dialog to be attached.
     */
    private val viewModel: AppUpgradeTipsViewModel by lazy {
        ViewModelProvider(requireActivity()).get(AppUpgradeTipsViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.dialog_app_upgrade

    /**
     * The 30 ms delay lets the buttons lay out first. If either button's text is cut off, the
     * buttons are stacked vertically; otherwise the row arrangement is used.
     */
    private fun fitLayout() {
        mBinding.btnCancel.postDelayed({
            if (mBinding.btnCancel.isButtonTextEllipsized(mBinding.bottomBtn) ||
                mBinding.btnConfirm.isButtonTextEllipsized(mBinding.bottomBtn)) {
                mBinding.bottomBtn.stackTwoChildrenVertically()
            } else {
                mBinding.bottomBtn.arrangeThreeChildren()
            }
        }, 30)
    }

    override fun initView() {
        // With null arguments nothing is bound and no click handlers are set. The cast throws if
        // "upgradeInfo" is missing or has another type.
        arguments?.let {
            isFromMainActivity = it.getBoolean("isFromMainActivity")
            AppLogger.logInfo(TAG,"isFromMainActivity=$isFromMainActivity")
            val upgradeInfo = it.getSerializable("upgradeInfo") as ApkUpgradeEntity
            context?.run {
                mBinding.tvVersion.text = String.format(Locale.getDefault(), ResourceUtils.getString2(R.string.app_upgrade_tip_version), upgradeInfo.appVersion)
                // A null size is shown as "0 B".
                val fileSize = upgradeInfo.fileSize ?: 0L
                // Sizes under 1024 bytes show as B, under 1024 KB as KB, and larger ones as MB.
                // For example, 5000 bytes shows as "4.88 KB" and 3145728 bytes as "3.00 MB".
                val fileSizeText = if (fileSize < 1024L) {
                    "$fileSize B"
                } else {
                    // The division is done in float and then widened, so KB and MB values carry
                    // float precision.
                    val sizeInKb = (fileSize / 1024.0f).toDouble()
                    if (sizeInKb < 1024.0) {
                        String.format(Locale.getDefault(), "%.2f KB", sizeInKb)
                    } else {
                        String.format(Locale.getDefault(), "%.2f MB", sizeInKb / 1024.0)
                    }
                }
                mBinding.tvSize.text = String.format(Locale.getDefault(), ResourceUtils.getString2(R.string.app_upgrade_tip_size), fileSizeText)
                mBinding.tvDetailContent.text = upgradeInfo.description

                AppLogger.logInfo("AppUpgradeNotifyManager", "cancelNotification")
                // Runs on every bind, including recreation, and always clears the shown flag and
                // cancels the same fixed notification id.
                AppUpgradeState.isNotificationShown = false
                NotificationUtil.cancel(-1575423304)

                fitLayout()

                // On restore, the fresh instance takes its callbacks from the ViewModel. On first
                // show, whatever the setters stored is copied into the ViewModel, so the setters
                // must run before initView for their callbacks to survive recreation.
                if (isShow) {
                    mSuccessCallback = viewModel.mSuccessCallback
                    mCancelCallback = viewModel.mCancelCallback
                } else {
                    viewModel.mSuccessCallback = mSuccessCallback
                    viewModel.mCancelCallback = mCancelCallback
                }

                mBinding.btnCancel.setOnClick {
                    mCancelCallback?.invoke()
                    dismissAllowingStateLoss()
                    if (isFromMainActivity) {
                        AppLogger.logInfo(TAG, "appUpgradeTaskNext")
                        AppServiceHolder.mainTaskService?.navigateAfterAppUpgrade()
                    }
                    // A new scope is created per click, so this work is not cancelled when the
                    // dialog goes away.
                    CoroutineScope(Dispatchers.IO).launch { clearIgnoredUpgradeAction() }
                }

                mBinding.btnConfirm.setOnClick {
                    mSuccessCallback?.invoke()
                    dismissAllowingStateLoss()
                    val appContext = AppContext.getContext()
                    // The network counts as available when the active network has capabilities. A
                    // null application context counts as no network.
                    val isNetworkAvailable = if (appContext != null) {
                        val connectivityManager =
                            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) != null
                    } else {
                        false
                    }
                    if (!isNetworkAvailable) {
                        AppLogger.logInfo(TAG,"showAppUpgradeDialog, network is not available")
                        val errStr = this@run.getString(R.string.hn_network_disconnect_and_check)
                        CoroutineScope(Dispatchers.Main).launch(
                            block = NetworkErrorToastTask(errStr, false)
                        )
                    } else {
                        // The flow reset is launched on IO and not awaited, so navigation can
                        // start before it finishes.
                        CoroutineScope(Dispatchers.IO).launch { resetFlows() }
                        val postcard = Router.build("/mine/app_upgrade")
                        // Forwarded under a different key from the "isFromMainActivity" argument
                        // that this dialog reads.
                        postcard.extras.putBoolean(KEY_IS_FROM_MAIN_ACTIVITY, isFromMainActivity)
                        postcard.navigation(null, null)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            isShow = it.getBoolean("isShow", false)
        }
    }

    /**
     * Always writes true, so any recreated instance takes the restore path in initView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isShow", true)
    }

    fun setCancelClick(callback: (() -> Unit)? = null) {
        this.mCancelCallback = callback
    }

    fun setSuccessClick(callback: (() -> Unit)? = null) {
        this.mSuccessCallback = callback
    }

    /**
     * Holds the callbacks across dialog recreation; it is shared by every dialog instance in the
     * same activity.
     */
    class AppUpgradeTipsViewModel : ViewModel() {
        var mSuccessCallback: (() -> Unit)? = null
        var mCancelCallback: (() -> Unit)? = null
    }

    companion object {
        private const val KEY_IS_FROM_MAIN_ACTIVITY = "key_is_from_main_activity"
        private const val TAG = "AppUpgradeTipsDialog"
    }
}
