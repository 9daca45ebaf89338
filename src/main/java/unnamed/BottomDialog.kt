/*
 * Shows a modal dialog with a message, a progress bar with percentage text, and one or two
 * buttons. The init block builds the view binding, fills in the texts, sets progress to 0 and
 * wires up the buttons, so the binding is ready before any public method runs. Callers set
 * listener after construction and push values through updateProgress. The window layout is applied
 * again on each content change and each start.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.DialogDownloadProgressWithButtonBinding
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.text.NumberFormat
import java.util.Locale

/**
 * 带进度弹窗
 */
@NBSInstrumented
class BottomDialog(
        context: Context,
        private val message: String?,
        /**
         * 按钮文字
         */
        private val buttonTexts: Array<String>?
) : Dialog(context, R.style.BaseDialog) {
    /**
     * Last value passed to updateProgress, kept in step with the bar; starts at 0.
     */
    var progress = 0

    /**
     * 按钮颜色
     */
    private val buttonColors: IntArray? = null

    /**
     * 布局xml
     */
    var binding: DialogDownloadProgressWithButtonBinding
    /**
     * Null until a caller sets it, so a click before then only dismisses the dialog.
     */
    var listener: DialogCallback? = null
    override fun onContentChanged() {
        super.onContentChanged()
        window?.let { with(WindowHelper) { it.applyWindowLayout(false) } }
    }

    override fun onStart() {
        super.onStart()
        window?.let { with(WindowHelper) { it.applyWindowLayout(false) } }
    }

    /**
     * 正在显示时重新显示
     */
    fun recreateIfShowing() {
        // Dismissing and showing again rebuilds the window; any exception is logged at debug level
        // and swallowed, leaving the dialog as it was.
        try {
            if (isShowing) {
                dismiss()
                show()
            }
        } catch (e: Exception) {
            AppLogger.logDebug("DownloadProgressWithButtonDialog", StringHelper.appendExceptionMessage(e, StringBuilder("Dialog isConfigurationChanged exception:")))
        }
    }

    /**
     * 更新加载进度
     */
    fun updateProgress(progress: Int) {
        // The int is read as a whole percent: 45 becomes 0.45 and formats in the default locale,
        // for example as "45%", with no fraction digits forced.
        val numberFormat = NumberFormat.getPercentInstance()
        numberFormat.minimumFractionDigits = 0
        binding.tvProgress.text = String.format(Locale.getDefault(), "%s", numberFormat.format(progress.toFloat() / 100))
        this.progress = progress
        binding.progressBar.progress = progress
    }

    interface DialogCallback {
        fun onSuccess()
        fun onFail()
    }

    companion object {
        const val INITIAL_PROGRESS = 0
    }

    init {
        // Neither back presses nor outside touches close the dialog, so its buttons are its own
        // way to close.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding = DialogDownloadProgressWithButtonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvContent.text = message
        if (buttonTexts != null) {
            // One text fills the save button and hides cancel; two texts fill cancel, then save.
            // Null or any other size keeps the layout's defaults.
            if (buttonTexts.size == 1) {
                binding.tvSave.text = buttonTexts[0]
                binding.tvCancel.visibility = View.GONE
            } else if (buttonTexts.size == 2) {
                binding.tvCancel.text = buttonTexts[0]
                binding.tvSave.text = buttonTexts[1]
                binding.tvCancel.visibility = View.VISIBLE
                // The focus request is queued on the view to run 30 ms later, after init has
                // returned.
                binding.tvCancel.postDelayed({ binding.tvCancel.requestFocus() }, 30)
            }
        }
        if (buttonColors != null) {
            if (buttonColors.size == 2) {
                binding.tvCancel.setTextColor(context.resources.getColor(buttonColors[0]))
                binding.tvSave.setTextColor(context.resources.getColor(buttonColors[1]))
            }
        }
        updateProgress(0)
        // Cancel reports onFail and save onSuccess to the listener; both dismiss the dialog.
        binding.tvCancel.setOnClickListener {
            listener?.onFail()
            dismiss()
        }
        binding.tvSave.setOnClickListener {
            listener?.onSuccess()
            dismiss()
        }
    }
}
