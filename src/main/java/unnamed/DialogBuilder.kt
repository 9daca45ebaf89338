/*
 * Creates and shows two fragment dialogs with fixed styling. createConnectDialog shows a
 * two-button dialog with a fixed title, a "no" left button and a caller-chosen message and right
 * label, and returns it so the caller can attach handlers. showNotAvailableDialog shows a notice
 * with a single button that exits the app. Neither dialog can be dismissed by touching outside it.
 */
package unnamed

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.dialog.CommonContentButtonDialog
import com.dorbebex.research.library.widget.dialog.CommonTitleAndBottomDialog

object DialogBuilder {
    fun createConnectDialog(activity: AppCompatActivity, messageResId: Int, positiveButtonTextResId: Int): CommonTitleAndBottomDialog {
        val dialog = CommonTitleAndBottomDialog().apply {
            setTitle(R.string.connect_device_dialog_title)
            setContent(messageResId)
            setLeftBtnText(R.string.no)
            setRightBtnText(positiveButtonTextResId)
            setButtonColors(
                intArrayOf(com.hihonor.uikit.hwresources.R.color.magic_functional_blue, 
                          com.hihonor.uikit.hwresources.R.color.magic_text_primary_inverse)
            )
            setButtonTypes(intArrayOf(1, 2))
            setTouchOutsideDismiss(false)
            setConnectHintDialogStyle()
        }
        dialog.show(activity.supportFragmentManager, "")
        return dialog
    }
    fun showNotAvailableDialog(activity: Activity) {
        val dialog = CommonContentButtonDialog().apply {
            setContent(R.string.account_server_country_not_available_tips)
            isSingleButton(true)
            setTouchOutsideDismiss(false)
            setLeftBtnText(R.string.Know)
            setLeftBtnClick(ExitAppClickAction)
            setButtonColors(
                intArrayOf(com.hihonor.uikit.hwresources.R.color.magic_functional_blue, 
                          com.hihonor.uikit.hwresources.R.color.magic_text_primary_inverse)
            )
            setButtonTypes(intArrayOf(1, 2))
        }
        // Callers must pass an AppCompatActivity, otherwise this cast throws before the dialog
        // appears.
        dialog.show((activity as AppCompatActivity).supportFragmentManager, "")
    }

    /**
     * A stateless click action shared by every not-available dialog. Whatever dialog it receives,
     * it logs and then ends the app through AppUtils.exitApp.
     */
    private object ExitAppClickAction: Function1<CommonContentButtonDialog, Unit> {
        override operator fun invoke(dialog: CommonContentButtonDialog) {
            AppLogger.logInfo("DialogUtils", "exitApp")
            com.blankj.utilcode.util.AppUtils.exitApp()
        }
    }

}
