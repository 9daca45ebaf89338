/*
 * Builds a dialog that cannot be cancelled by the user and that takes a title, an optional
 * subtitle, button labels and optional button colour resources, then sets up all of its views once
 * in the init block. The window layout helper runs again in onContentChanged and onStart, so the
 * width and gravity are set when the content is attached and again each time the dialog is shown.
 * The cancel button only dismisses the dialog. The confirm button dismisses it and then calls
 * resultListener.onSuccess, so a listener must be assigned before that button can be pressed.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.DialogPrivacyBinding
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.WindowHelper.applyWindowLayout

@NBSInstrumented
class ActionBarBinding(
    context: Activity,
    title: String,
    subTitle: String?,
    buttonColors: IntArray?,
    vararg menu: String
) : Dialog(context, R.style.BaseDialog) {
    lateinit var binding: DialogPrivacyBinding
    /**
     * This class only ever calls onSuccess, from the confirm button.
     */
    interface ResultListener {
        fun onSuccess()
        fun onFail()
    }

    private var title: String
    private var subTitle: String?
    private var contentSpannable: CharSequence
    private var buttons: Array<out String>?
    private var buttonColors: IntArray?
    var resultListener: ResultListener? = null


    override fun onContentChanged() {
        super.onContentChanged()

        // 获取 Dialog 的 Window 对象并设置宽度
        window?.applyWindowLayout()
    }

    override fun onStart() {
        super.onStart()

        window?.applyWindowLayout()
    }

    init {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding = DialogPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.title = title
        this.subTitle = subTitle
        this.contentSpannable = ""
        this.buttons = menu
        this.buttonColors = buttonColors

        // A runnable posted on the view enables the cancel view 30 ms after the dialog is built.
        binding.tvCancel.postDelayed({
            binding.tvCancel.isEnabled = true
        }, 30L)
        binding.tvContent.text = contentSpannable

        binding.tvContent.post {
            if (binding.tvContent.lineCount < 2) {
                binding.tvContent.gravity = Gravity.START
            } else {
                binding.tvContent.gravity = Gravity.START
            }
        }
        if (contentSpannable is SpannableStringBuilder) {
            binding.tvContent.highlightColor = context.getColor(R.color.transp)
            binding.tvContent.movementMethod = SpanSelectionMovement.getInstance()
        }
        // When there is no title, the title view is removed and the content gets an 8 dp top
        // margin so it does not touch the dialog's top edge.
        if (!TextUtils.isEmpty(this.title)) {
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = title
        } else {
            binding.tvTitle.visibility = View.GONE
            val params = binding.tvContent.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = SystemDensityUtils.dpToPx(8.0f)
            binding.tvContent.layoutParams = params
        }

        // With one label, that label goes on tvSave and both the cancel button and the divider are
        // hidden. With two labels, index 0 is cancel and index 1 is save. Any other count leaves
        // the layout's default texts.
        if (this.buttons != null) {
            if (this.buttons!!.size == 1) {
                binding.tvSave.text = this.buttons!![0]
                binding.tvCancel.visibility = View.GONE
                binding.viewLine.visibility = View.GONE
            } else if (this.buttons!!.size == 2) {
                binding.tvCancel.text = this.buttons!![0]
                binding.tvSave.text = this.buttons!![1]
                binding.tvCancel.visibility = View.VISIBLE
            }
        }
        if (!TextUtils.isEmpty(this.subTitle)) {
            binding.tvSubTitle.visibility = View.VISIBLE
            binding.tvSubTitle.text = this.subTitle
        }
        // The entries are colour resource ids, and they are applied only when exactly two are
        // given: index 0 goes to cancel and index 1 to save.
        if (this.buttonColors != null) {
            if (this.buttonColors!!.size == 2) {
                binding.tvCancel.setTextColor(
                    this.context.resources.getColor(
                        this.buttonColors!![0]
                    )
                )
                binding.tvSave.setTextColor(
                    this.context.resources
                        .getColor(this.buttonColors!![1])
                )
            }
        }

        binding.tvCancel.setOnClickListener {
            this.dismiss()
        }
        // The dialog is dismissed before the listener runs, so the listener is called after the
        // dialog has already started closing.
        binding.tvSave.setOnClickListener {
            this.dismiss()
            resultListener!!.onSuccess()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
