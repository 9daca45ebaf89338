/*
 * Shows a tip dialog that cannot be cancelled, with an optional title and subtitle, six
 * heading-and-description rows taken from the tip array, and one or two bottom buttons labelled
 * from the menu array. All views are set up once in init from the constructor arguments. Only the
 * button colours can change later, through colors. onStart adjusts the window layout each time the
 * dialog starts.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.DialogCommonscrolltipBinding
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * Title:tips弹窗
 */
@NBSInstrumented
class ScrollTipDialog(
    context: Activity,
    private val title: String?,
    private val subTitle: String?,
    private val tip: Array<String>,
    private val menu: Array<String>
) : Dialog(context, R.style.BaseDialog) {

    var listener: ResultCallback? = null

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    // Cancel and save text colours, as two colour resource ids; applied when set, since the
    // dialog is already built by then. Any other size changes nothing.
    var colors: IntArray? = null
        set(value) {
            field = value
            applyColors()
        }

    /**
     * Set at the start of init before any view is touched; applyColors and every later view update
     * rely on it.
     */
    lateinit var mBinding: DialogCommonscrolltipBinding
    override fun onContentChanged() {
        super.onContentChanged()
    }

    /**
     * Back presses and outside touches cannot dismiss the dialog, so it has to be closed from
     * code.
     */
    init {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        mBinding = DialogCommonscrolltipBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        if (tip.isNotEmpty()) {
            // Rows are filled only when exactly twelve strings are given, read in pairs: even
            // indexes are headings and odd ones are descriptions, e.g. tip[4] and tip[5] form row
            // three. Any other non-empty size hides the whole block, and an empty array leaves its
            // visibility as the layout sets it.
            if (tip.size == 12) {
                //设置弹窗文本的内容
                mBinding.llContent.visibility = View.VISIBLE
                mBinding.tvContent1.text = tip[0]
                mBinding.tvDesc1.text = tip[1]
                mBinding.tvContent2.text = tip[2]
                mBinding.tvDesc2.text = tip[3]
                mBinding.tvContent3.text = tip[4]
                mBinding.tvDesc3.text = tip[5]
                mBinding.tvContent4.text = tip[6]
                mBinding.tvDesc4.text = tip[7]
                mBinding.tvContent5.text = tip[8]
                mBinding.tvDesc5.text = tip[9]
                mBinding.tvContent6.text = tip[10]
                mBinding.tvDesc6.text = tip[11]
            } else {
                mBinding.llContent.visibility = View.GONE
            }
        }

        //设置Title
        if (!TextUtils.isEmpty(title)) {
            mBinding.tvTitle.visibility = View.VISIBLE
            mBinding.tvTitle.text = title
        } else {
            // With no title, the first row gets an 8 dp top margin in place of the title view.
            mBinding.tvTitle.visibility = View.GONE
            // 设置布局参数
            val layoutParams = mBinding.tvContent1.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = DensityUtils.dpToPx(8f)
            // 应用布局参数
            mBinding.tvContent1.layoutParams = layoutParams
        }

        //设置底部按钮
        if (menu.size == 1) {
            // With one label, only the cancel view is shown and the divider is hidden. With two
            // labels, cancel and save are shown in that order. Any other size keeps the layout's
            // own labels and visibility.
            mBinding.tvCancel.text = menu[DEFAULT_VALUE]
            mBinding.tvSave.visibility = View.GONE
            mBinding.viewLine.visibility = View.GONE
        } else if (menu.size == 2) {
            mBinding.tvCancel.text = menu[DEFAULT_VALUE]
            mBinding.tvSave.text = menu[1]
            mBinding.tvCancel.visibility = View.VISIBLE
        }
        //设置subTitle
        if (!TextUtils.isEmpty(subTitle)) {
            // An empty subtitle leaves the subtitle view as the layout sets it.
            mBinding.tvSubTitle.visibility = View.VISIBLE
            mBinding.tvSubTitle.text = subTitle
        }

        applyColors()

        //平板 间隔调整
        if (DeviceUtils.isTablet()) {
            // Tablets get 16 dp start and end padding and 12 dp top padding on the content block;
            // other devices get 24 dp and 16 dp.
            ViewUtils.setStartPadding(DensityUtils.dpToPx(16f), mBinding.llContent)
            ViewUtils.setEndPadding(DensityUtils.dpToPx(16f), mBinding.llContent)
            ViewUtils.setTopPadding(DensityUtils.dpToPx(12f), mBinding.llContent)
        } else {
            ViewUtils.setStartPadding(DensityUtils.dpToPx(24f), mBinding.llContent)
            ViewUtils.setEndPadding(DensityUtils.dpToPx(24f), mBinding.llContent)
            ViewUtils.setTopPadding(DensityUtils.dpToPx(16f), mBinding.llContent)
        }

        // The cancel view's handler gets index 0 and the save view's gets 1, each handler also
        // receiving the dialog itself.
        mBinding.tvCancel.setOnClickListener(DialogClickListener(this, 0))
        mBinding.tvSave.setOnClickListener(ClickRouter(this, 1))
    }


    override fun onStart() {
        super.onStart()
        window?.let {
            // Runs on every start, after init has already set the content.
            with(WindowHelper) { it.applyWindowLayout(false) }
        }
    }

    interface ResultCallback {

        fun onSuccess()

        fun onFail()
    }

    private fun applyColors() {
        //未指定该参数则不做变更
        colors?.let { colors ->
            if (colors.size == 2) {
                mBinding.tvCancel.setTextColor(this.context.resources.getColor(colors[0]))
                mBinding.tvSave.setTextColor(this.context.resources.getColor(colors[1]))
            }
        }
    }
}
