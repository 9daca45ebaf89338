package unnamed

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.DialogThreeButtonTipBinding
import com.dorbebex.research.module.mine.mainmodule.view.AboutActivity

class ThreeButtonTipDialog(
    context: Context,
    title: String,
    tipContent: String,
    listener: AboutActivity.TipDialogListener?
) : Dialog(context, R.style.BaseDialog) {

    /**
     * The Binding
     */
    private val binding: DialogThreeButtonTipBinding

    init {
        binding = DialogThreeButtonTipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTitle.text = title
        binding.tvTitle.setVisible(title.isNotEmpty())
        binding.tvTip.text = tipContent
        binding.lyThreeButton.btDefault.apply {
            ellipsize = TextUtils.TruncateAt.MARQUEE
            isFocusable = true
            isFocusableInTouchMode = true
            marqueeRepeatLimit = -1
            setSingleLine()
            requestFocus()
        }
        binding.lyThreeButton.btCancel.setClickListener {
            listener?.onCancel()
            dismiss()
        }
        binding.lyThreeButton.btEmphasize.setClickListener {
            listener?.onEmphasizeClick()
            dismiss()
        }
        binding.lyThreeButton.btDefault.setClickListener {
            listener?.onDefaultClick()
            dismiss()
        }
        binding.lyThreeButton.btEmphasize.text = HsaSdkBridge.getString(R.string.stop_health_service)
        binding.lyThreeButton.btDefault.text = HsaSdkBridge.getString(R.string.stop_and_clear_data)
        binding.lyThreeButton.btCancel.text = HsaSdkBridge.getString(R.string.no)
    }


    override fun onStart() {
        super.onStart()
        window?.let {
            with(WindowHelper) { it.applyWindowLayout() }
        }

    }

    interface OnButtonClickListener {

        fun onEmphasizeClick()

        fun onDefaultClick()

        fun onCancel()
    }
}
