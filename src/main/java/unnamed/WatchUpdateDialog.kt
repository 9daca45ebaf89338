/*
 * Shows a fixed watch-update title and description with one button whose text comes from the
 * optional string resource; a null resource leaves the button text null. A debounced click
 * dismisses the dialog before calling the listener's onCancel. The same window setup runs when
 * content is set and again on every start, so it is applied after setContentView and each time the
 * dialog is shown.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import androidx.annotation.StringRes
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.DialogCommonSingleBottomBinding

class WatchUpdateDialog(context: Activity, @StringRes btnTxt: Int?, listener: OnCancelCallback) :
    Dialog(context, R.style.BaseDialog) {

    lateinit var mBinding: DialogCommonSingleBottomBinding

    init {
        mBinding = DialogCommonSingleBottomBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.tvTitle.text = CommonStringRes.getResourceString(R.string.watch_version_upate)
        mBinding.tvContent.text = CommonStringRes.getResourceString(R.string.watch_version_upate_desc)
        mBinding.btContent.text = btnTxt?.let { CommonStringRes.getResourceString(it) }

        mBinding.btContent.setDebouncedClick {
            dismiss()
            listener.onCancel()
        }
    }

    override fun onContentChanged() {
        super.onContentChanged()
        window?.let { DialogWindowHelper.setupWindow(it, false, 7) }
    }

    public override fun onStart() {
        super.onStart()
        window?.let { DialogWindowHelper.setupWindow(it, false, 7) }
    }

    interface CancelListener {
        fun onCancel()
    }

}
