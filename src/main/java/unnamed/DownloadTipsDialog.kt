/*
 * Shows a bottom tip dialog that outside touches and back presses cannot close, with an optional
 * title, a link-capable body and one or two buttons. The init block inflates the binding, copies
 * the constructor arguments into fields and sets up the views from them. The window layout is
 * applied once the content is set and again on every start. Button clicks go to separate listener
 * objects that receive the dialog itself, and a caller may store a ResultListener in listener.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.DialogCommonbottomtipBinding
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class DownloadTipsDialog constructor(context: Context, title: String?, content: String?, buttonTexts: Array<String?>?) : Dialog(
    context, R.style.BaseDialog
) {
    /**
     * Nothing in this class assigns it; callers set it.
     */
    var listener: ResultListener? = null
    var binding: DialogCommonbottomtipBinding
    var title: String? = null
    var subTitle: String? = null
    var content: CharSequence? = null
    var buttonTexts: Array<String?>? = null
    var buttonColors: IntArray? = null

    /**
     * setContentView in init triggers this callback, so the window layout is applied as soon as
     * the content exists, before the dialog is shown.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        val window: Window? = getWindow()
        window?.let { with(WindowHelper) { it.applyWindowLayout() } }
    }

    /**
     * Applies the same window layout again each time the dialog starts, so every show gets it.
     */
    public override fun onStart() {
        super.onStart()
        val window: Window? = getWindow()
        window?.let { with(WindowHelper) { it.applyWindowLayout() } }
    }

    interface ResultListener {
        fun onSuccess()
        fun onFail()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        // With both flags off, neither outside touches nor back presses dismiss the dialog; it
        // stays until code dismisses it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding = DialogCommonbottomtipBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())
        this.title = title
        this.subTitle = null
        this.content = content
        this.buttonTexts = buttonTexts
        this.buttonColors = null
        binding.tvContent.setText(this.content)
        // LinkMovementMethod makes clickable spans in the content respond to taps, and the
        // transparent highlight hides the tap background.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance())
        binding.tvContent.setHighlightColor(Color.TRANSPARENT)
        if (!TextUtils.isEmpty(this.title)) {
            binding.tvTitle.setVisibility(View.VISIBLE)
            binding.tvTitle.setText(this.title) // 设置正文居左
            binding.tvContent.setGravity(Gravity.START)
        } else {
            // Without a title, the content gets an 8 dp top margin instead.
            binding.tvTitle.setVisibility(View.GONE)
            val layoutParams: ViewGroup.MarginLayoutParams =
                binding.tvContent.getLayoutParams() as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = DensityUtils.dpToPx(8.0f)
            binding.tvContent.setLayoutParams(layoutParams)
            binding.tvContent.setGravity(Gravity.CENTER_VERTICAL) // tvContent在垂直居中
        }
        // subTitle is still null here, so with a title the scroll view fills the width, and
        // without one it wraps its text.
        val layoutParams: ViewGroup.LayoutParams = binding.layoutScrollview.getLayoutParams()
        layoutParams.width =
            if (!TextUtils.isEmpty(this.title) || !TextUtils.isEmpty(this.subTitle)) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        binding.layoutScrollview.setLayoutParams(layoutParams)
        // One text goes to tvCancel, which is inset 32 dp on both sides while tvSave is hidden;
        // two texts fill both buttons; any other count keeps the layout's own text.
        if (this.buttonTexts != null) {
            if (this.buttonTexts!!.size == 1) {
                ViewUtils.setViewStartMargin(DensityUtils.dpToPx(32.0f), binding.llCancelAndSave)
                ViewUtils.setViewEndMargin(DensityUtils.dpToPx(32.0f), binding.llCancelAndSave)
                binding.tvCancel.text = this.buttonTexts!!.get(0)
                binding.tvSave.visibility = View.GONE
            } else if (this.buttonTexts!!.size == 2) {
                binding.tvCancel.text = this.buttonTexts!!.get(0)
                binding.tvSave.text = this.buttonTexts!!.get(1)
                binding.tvCancel.visibility = View.VISIBLE

                // Posted with a 30 ms delay through the view's message queue, so it runs after
                // this init has finished.
                binding.tvCancel.postDelayed(BottomTipDialogButtonLayoutRunnable(this, 4), 30)
            }
        }
        if (!TextUtils.isEmpty(this.subTitle)) {
            binding.tvSubTitle.visibility = View.VISIBLE
            binding.tvSubTitle.text = this.subTitle
        }
        // Entries are color resource ids looked up through the context's resources, and they are
        // applied only as a pair.
        if (this.buttonColors != null) {
            if (this.buttonColors!!.size == 2) {
                binding.tvCancel.setTextColor(getContext().resources.getColor(this.buttonColors!!.get(0)))
                binding.tvSave.setTextColor(getContext().resources.getColor(this.buttonColors!!.get(1)))
            }
        }
        // Both click listeners receive this dialog instance.
        binding.tvCancel.setOnClickListener(DownloadTipsCancelClickListener(this, 0))
        binding.tvSave.setOnClickListener(BottomTipDialogSaveClickListener(this))
    }
}
