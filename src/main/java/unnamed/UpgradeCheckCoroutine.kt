/*
 * Checks for an app upgrade behind a loading dialog, suspending while the version query runs on
 * the IO dispatcher. When a new version exists, the upgrade dialog is requested from
 * ChildDialogHolder's controller, if one is set, before the loading dialog closes. Otherwise the
 * loading dialog is dismissed with a callback that posts a latest-version toast on the main
 * dispatcher.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.dorbebex.research.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun checkUpgrade(thisContext: Context, fragmentManager: FragmentManager) {
    AppLogger.logInfo(
        tag = "MessageJumpUtils",
        infoMessage = "checkUpgrade start Loading",
    )
    LoadingDialog.showUpgradeChecking(thisContext)
    // withContext moves only hasNewVersion off the caller's dispatcher; the dialog calls before
    // and after stay on the caller's dispatcher.
    if (withContext(Dispatchers.IO) { SwitchController.getInstance().hasNewVersion() }) {
        AppLogger.logInfo(
            tag = "MessageJumpUtils",
            infoMessage = "checkUpgrade, new version found",
        )
        ChildDialogHolder.upgradeTipsController?.showAppUpgradeDialog(
            fragmentManager,
            thisContext,
            false, null, null,
        )
        LoadingDialog.dismissLoading()
    } else {
        AppLogger.logInfo(
            tag = "MessageJumpUtils",
            infoMessage = "checkUpgrade, already the latest version",
        )
        LoadingDialog.dismissLoading {
            val message = AppContextHolder.context!!.getString(R.string.new_est_version)
            CoroutineScope(Dispatchers.Main).launch {
                ToastUtil.showToast(message, false)
            }
        }
    }
}
