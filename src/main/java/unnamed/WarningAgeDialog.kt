/*
 * Shows a fixed age warning in the BaseDialog style with one button that dismisses the dialog.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import com.dorbebex.research.R
import com.dorbebex.research.module.mine.databinding.DialogNoTitleSingleBottomBinding
import unnamed.WindowHelper.applyWindowLayout as setAttribute

/**
 * <pre>
 *     Description  : 警告对话框，显示警告信息和可选的按钮标题
 *     @param context 上下文
 *     @param btTitleRes 按钮标题资源ID
 * </pre>
 */
class WarningAgeDialog(context: Context, btTitleRes: Int?) : Dialog(context, R.style.BaseDialog) {
    lateinit var mBinding: DialogNoTitleSingleBottomBinding // 对话框视图绑定对象

    init {
        mBinding = DialogNoTitleSingleBottomBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.tvContent.text = StringTable.getResourceString(R.string.warning_age_text) // 设置警告文本内容
        // A null btTitleRes sets the button text to null instead of leaving any default text.
        mBinding.btContent.text = btTitleRes?.let { StringTable.getResourceString(it) } // 设置按钮显示文本（可选）
        mBinding.btContent.setClickListener { dismiss() }
    }

    /**
     * This fires when setContentView runs in init, and onStart applies the layout again on every
     * show. The window layout is therefore set at construction and each time the dialog appears.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        window?.apply { setAttribute() } // 应用窗口属性设置
    }

    override fun onStart() {
        super.onStart()
        window?.apply { setAttribute() } // 应用窗口属性设置
    }
}
