package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import com.dorbebex.research.library.widget.databinding.DialogCommonbottomtipBinding

/**
 * A title, a message and two buttons (cancel first, confirm second), each in its own colour.
 * Either button closes the dialog, then tells the callback: cancel onFail, confirm onSuccess.
 */
class ConfirmDialog(
    context: Context,
    private val content: CharSequence,
    private val title: String,
    private val colorIds: IntArray,
    private val buttonText: Array<String>
) : Dialog(context) {
    interface ActionCallback {
        fun onFail()
        fun onSuccess()
    }

    var callback: ActionCallback? = null

    val binding: DialogCommonbottomtipBinding = DialogCommonbottomtipBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        refreshLayout()
        binding.tvCancel.setOnClickListener {
            dismiss()
            callback?.onFail()
        }
        binding.tvSave.setOnClickListener {
            dismiss()
            callback?.onSuccess()
        }
    }

    /** Sets the texts and button colours again, e.g. after a configuration change. */
    fun refreshLayout() {
        binding.tvTitle.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        binding.tvTitle.text = title
        binding.tvSubTitle.visibility = View.GONE
        binding.tvContent.text = content
        binding.tvCancel.text = buttonText[0]
        binding.tvSave.text = buttonText[1]
        binding.tvCancel.setTextColor(context.getColor(colorIds[0]))
        binding.tvSave.setTextColor(context.getColor(colorIds[1]))
    }
}
