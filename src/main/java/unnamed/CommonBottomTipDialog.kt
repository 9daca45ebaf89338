/*
 * Builds a bottom tip dialog whose title, subtitle, message and one or two buttons come from
 * constructor arguments. Both constructors pass their values to setupDialog, which inflates the
 * binding, stores the values in the fields and shows, hides or fills each view from them. Cancel
 * only dismisses, while save calls the callback's onSuccess and then dismisses. applyPaddings
 * picks side paddings and bottom spacing by screen size, and runs both during setup and in reshow.
 * onContentChanged and onStart both reapply the window layout using lightStatusBar.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.DialogCommonbottomtipBinding
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class CommonBottomTipDialog : Dialog {
    private var title: String? = null
    private var subTitle: String? = null
    private var tip: CharSequence? = null
    private var menu: Array<String>? = null
    private var menuColors: IntArray? = null
    private val contentGravity: Int = GRAVITY_UNSPECIFIED
    var callback: ResultCallback? = null
    private val isCancelableOnBack: Boolean = true
    private var lightStatusBar: Boolean? = false

    /**
     * Assigned only in setupDialog, and both constructors call it, so getBinding and the style
     * setters can use it once construction returns.
     */
    internal lateinit var binding: DialogCommonbottomtipBinding

    fun getBinding(): DialogCommonbottomtipBinding = binding

    companion object {
        const val DEFAULT_INT = 0

        private fun setupDialog(
            dialog: CommonBottomTipDialog, context: Context, title: String?, subTitle: String?, tip: CharSequence?,
            menu: Array<String>?, menuColors: IntArray?,
        ) {
            // With both flags off, neither an outside touch nor the back key closes the dialog, so
            // the two buttons are the way out.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            // The binding must be inflated and set as content before any of the view access below.
            dialog.binding = DialogCommonbottomtipBinding.inflate(dialog.layoutInflater)
            dialog.setContentView(dialog.binding.root)
            dialog.lightStatusBar = false
            dialog.title = title
            dialog.subTitle = subTitle
            dialog.tip = tip
            dialog.menu = menu
            dialog.menuColors = menuColors

            // Posted with a 30 ms delay so it runs after the current pass on the cancel view;
            // reshow posts the same runnable again.
            dialog.binding.tvCancel.postDelayed(ActionRunnable(dialog, 5), 30)

            dialog.binding.tvContent.setText(dialog.tip)
            dialog.applyPaddings()
            // Only a SpannableStringBuilder tip gets the transparent highlight and the span
            // movement method, so spans inside it can react to touches; a plain String tip is
            // shown as static text.
            if (dialog.tip is SpannableStringBuilder) {
                dialog.binding.tvContent.setHighlightColor(context.getColor(R.color.transp))
                dialog.binding.tvContent.setMovementMethod(SpanSelectionMovement.getInstance())
            }
            // An empty or null title hides the title view, gives the content an 8 dp top margin
            // and lets the scroll view wrap its content width.
            if (!TextUtils.isEmpty(dialog.title)) {
                dialog.binding.tvTitle.visibility = View.VISIBLE
                dialog.binding.tvTitle.text = dialog.title
                dialog.binding.tvContent.gravity = 8388611
            } else {
                dialog.binding.tvTitle.visibility = View.GONE

                val paramsTipTv = dialog.binding.tvContent.layoutParams as ViewGroup.MarginLayoutParams
                paramsTipTv.topMargin = SystemDensityUtils.dpToPx(8f)
                dialog.binding.tvContent.setLayoutParams(paramsTipTv)

                val paramsScrollView = dialog.binding.layoutScrollview.layoutParams as ConstraintLayout.LayoutParams
                paramsScrollView.width = ViewGroup.LayoutParams.WRAP_CONTENT
                dialog.binding.layoutScrollview.setLayoutParams(paramsScrollView)
            }

            // One entry puts its text on save, hides cancel and uses 32 dp side padding, for
            // example arrayOf("OK"); two entries go to cancel then save with 20 dp. Any other size
            // leaves the layout's button texts and still sets 20 dp.
            if (dialog.menu != null) {
                var padding: Int = SystemDensityUtils.dpToPx(20f)
                if (dialog.menu!!.size == 1) {
                    dialog.binding.tvSave.setText(dialog.menu!!.get(0))
                    dialog.binding.tvCancel.visibility = (View.GONE)
                    padding = SystemDensityUtils.dpToPx(32f)
                } else if (dialog.menu!!.size == 2) {
                    dialog.binding.tvCancel.setText(dialog.menu!!.get(0))
                    dialog.binding.tvSave.setText(dialog.menu!!.get(1))
                    dialog.binding.tvCancel.visibility = (View.VISIBLE)
                }

                // This replaces the button row padding that applyPaddings set just above, and a
                // later reshow replaces it again with the applyPaddings value.
                dialog.binding.llCancelAndSave.setPadding(
                    padding, dialog.binding.llCancelAndSave.paddingTop, padding,
                    dialog.binding.llCancelAndSave.paddingBottom
                )
            }

            // Only a non-empty subtitle changes the view; the second constructor passes "", so its
            // subtitle keeps the layout's own visibility.
            if (!TextUtils.isEmpty(dialog.subTitle)) {
                dialog.binding.tvSubTitle.visibility = View.VISIBLE
                dialog.binding.tvSubTitle.text = dialog.subTitle
            }

            // Colors apply only with exactly two entries; each is a color resource id resolved
            // through getColor, the first for cancel and the second for save.
            if (dialog.menuColors != null) {
                if (dialog.menuColors!!.size == 2) {
                    dialog.binding.tvCancel.setTextColor(
                        dialog.context.getResources().getColor(dialog.menuColors!!.get(0))
                    )
                    dialog.binding.tvSave.setTextColor(
                        dialog.context.getResources().getColor(dialog.menuColors!!.get(1))
                    )
                }
            }

            if (dialog.contentGravity != GRAVITY_UNSPECIFIED) {
                Gravity.applyGravity(dialog.contentGravity, dialog.binding.layoutContent)
            }

            // Cancel dismisses without calling the callback.
            dialog.binding.tvCancel.setOnClickListener(View.OnClickListener { v: View? -> dialog.dismiss() })
            // The callback is optional; when it is null, save still dismisses.
            dialog.binding.tvSave.setOnClickListener(View.OnClickListener { v: View? ->
                dialog.callback?.onSuccess()
                dialog.dismiss()
            })
        }

        /**
         * Sentinel for no content gravity; Gravity.applyGravity runs only when contentGravity
         * differs from it.
         */
        const val GRAVITY_UNSPECIFIED: Int = -1
    }

    /**
     * Creates the dialog with no subtitle and no button colors.
     */
    constructor(context: Context, title: String?, tip: CharSequence, menu: Array<String>) : super(
        context,
        R.style.BaseDialog
    ) {
        setupDialog(this, context, title, null, tip, menu, null)
    }

    /**
     * Here the tip comes before the title, and the subtitle is passed as an empty string.
     */
    constructor(
        context: Context,
        tip: String,
        title: String,
        menuColors: IntArray?,
        menu: Array<String>
    ) : super(context, R.style.BaseDialog) {
        setupDialog(this, context, title, "", tip, menu, menuColors)
    }

    /**
     * Acts only while showing: it dismisses and shows again, reposts the delayed cancel runnable
     * and reapplies paddings. Any exception is logged instead of thrown.
     */
    fun reshow() {
        try {
            if (isShowing) {
                dismiss()
                show()
                binding.tvCancel.postDelayed(ActionRunnable(this, 5), 30)
                applyPaddings()
            }
        } catch (exception: Exception) {
            AppLogger.logDebug("CommonBottomTipDialog",
                StringHelper.appendExceptionMessage(
                    exception,
                    StringBuilder("Dialog isConfigurationChanged exception:")
                ));
        }
    }

    /**
     * The color is resolved through the app-wide context rather than the dialog's own context.
     */
    fun setSaveButtonStyle() {
        binding.tvSave.setBackgroundResource(R.drawable.shape_dialog_normal_button)
        binding.tvSave.setTextColor(
            ContextCompat.getColor(
                AppContextHolder.getContext(),
                com.hihonor.uikit.hwresources.R.color.magic_functional_blue
            )
        )
    }

    /** Both buttons take the font family named by the string resource fontFamily. */
    fun setButtonTextFont(fontFamily: Int) {
        val typeface = Typeface.create(context.getString(fontFamily), Typeface.NORMAL)
        binding.tvCancel.typeface = typeface
        binding.tvSave.typeface = typeface
    }

    /**
     * w is passed as the style argument of Typeface.create, so it takes style constants such as
     * Typeface.BOLD applied to the medium font family.
     */
    fun setContentWeight(w: Int) {
        binding.tvContent.setTypeface(
            Typeface.create(
                AppContextHolder.getContext().getString(R.string.health_text_font_family_medium), w
            )
        )
    }

    /**
     * Large screens use dimension resources for side and row padding and a 12 dp bottom space;
     * other screens use dialog_left_right for both paddings and dialog_dp_16 for the space. Each
     * branch also posts its own runnable to the content view.
     */
    private fun applyPaddings() {
        val leftRightPadding: Int
        val horizontalPadding: Int
        val buttonHeight: Int

        if (DeviceUtils.isLargeScreen()) {
            leftRightPadding =
                AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_dp_16)
            horizontalPadding =
                AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_button_to_top)
            buttonHeight = CommonUtils2.dpToPx(this.context, 12f);
            binding.tvContent.post(MultiTaskRunnable(this, 5))
        } else {
            leftRightPadding =
                AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_left_right)
            horizontalPadding =
                AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_left_right)
            buttonHeight =
                AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_dp_16)
            binding.tvContent.post(DispatchingRunnable(this, 6))
        }

        binding.tvTitle.setPadding(
            leftRightPadding, binding.tvTitle.paddingTop, leftRightPadding,
            binding.tvTitle.paddingBottom
        )
        binding.layoutScrollview.setPadding(
            leftRightPadding,
            binding.layoutScrollview.paddingTop,
            leftRightPadding,
            binding.layoutScrollview.paddingBottom
        )
        binding.llCancelAndSave.setPadding(
            horizontalPadding, binding.llCancelAndSave.paddingTop, horizontalPadding,
            binding.llCancelAndSave.paddingBottom
        )
        // The cast requires spaceBottom to sit inside a LinearLayout; its height becomes the
        // chosen buttonHeight.
        binding.spaceBottom.setLayoutParams(
            (binding.spaceBottom.layoutParams as LinearLayout.LayoutParams).also {
                it.height = buttonHeight
            }
        )
    }

    /**
     * The comparison with true treats a null lightStatusBar like false when the window layout is
     * applied.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        this.lightStatusBar =
            this.lightStatusBar
        window?.let {
            with(WindowHelper) { it.applyWindowLayout(lightStatusBar == true) }
        }
    }

    /**
     * Repeats the window layout step each time the dialog starts, so a reshow applies it again.
     */
    override fun onStart() {
        super.onStart()
        this.lightStatusBar =
            this.lightStatusBar
        window?.let {
            with(WindowHelper) { it.applyWindowLayout(lightStatusBar == true) }
        }
    }

    /**
     * Implemented by callers; onSuccess runs when save is tapped.
     */
    interface ResultCallback {
        fun onSuccess()
        fun onFail()
    }
}
