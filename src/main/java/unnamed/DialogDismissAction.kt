/*
 * Dialog callback that closes the holder's dialog, then tells its window listener, if set, about
 * the dismissal.
 */
package unnamed

import com.dorbebex.research.library.widget.dialog.CommonTitleAndBottomDialog

/**
 * 描述: 弹窗dismiss实现
 */
class DialogDismissAction(private val holder: ConnectDeviceTask) : (CommonTitleAndBottomDialog) -> Unit {
    override fun invoke(it: CommonTitleAndBottomDialog) {
        holder.dismissDialog()
        holder.windowListener?.onDismiss()
    }
}
