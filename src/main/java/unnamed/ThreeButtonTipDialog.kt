/*
 * A dialog that shows a title and a tip with three buttons: cancel, stop service, and stop and
 * clear data. Each button calls its callback on the optional listener and then always dismisses
 * the dialog, even when no listener is given. An empty title hides the title view.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.DialogThreeButtonTipBinding

class ThreeButtonTipDialog(
    context: Context,
    title: String,
    tipContent: String,
    listener: ThreeButtonListener?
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
        // An Android marquee scrolls only while the view is single-line and focused; -1 repeats it
        // without end, so long labels keep scrolling.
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
            listener?.onStopService()
            dismiss()
        }
        binding.lyThreeButton.btDefault.setClickListener {
            listener?.onStopAndClearData()
            dismiss()
        }
        // The labels come from string resources, so they follow the device locale.
        binding.lyThreeButton.btEmphasize.text = ResourceUtils.getString(R.string.stop_health_service)
        binding.lyThreeButton.btDefault.text = ResourceUtils.getString(R.string.stop_and_clear_data)
        binding.lyThreeButton.btCancel.text = ResourceUtils.getString(R.string.no)
    }


    /**
     * The window exists once the dialog starts; it is then passed to WindowHelper's
     * applyWindowLayout each time the dialog is shown.
     */
    override fun onStart() {
        super.onStart()
        window?.let {
            with(WindowHelper) { it.applyWindowLayout() }
        }

    }

    interface ThreeButtonListener {

        fun onStopService()

        fun onStopAndClearData()

        fun onCancel()
    }
}
