/*
 * Builds a 56 dp title bar by inflating a bound layout into this ConstraintLayout, then configures
 * it from styled attributes read by position in initView. The title text view carries both the
 * title and the optional spinner arrow. Setting the title or calling setSubTitle rebuilds the
 * bar's content description from both texts. Icons, tints, click handlers and texts are forwarded
 * straight to the bound views, and each of the three right-icon visibility setters recomputes the
 * divider line. Window insets become horizontal padding and a top inset, each gated by a flag that
 * comes from attributes or the isFit methods.
 */
package com.dorbebex.research.library.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Nullable
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.hihonor.uikit.hniconvectordrawable.widget.HnIconVectorDrawable
import com.hihonor.uikit.hwresources.R
import com.dorbebex.research.library.widget.databinding.LayoutTitlebarBinding

import java.util.MissingFormatArgumentException

import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.SystemDensityUtils
import unnamed.TitleBarStyleable
import unnamed.ttsViewAction
import unnamed.UiFacade
import unnamed.applyRtl
import unnamed.applyTopInset
import unnamed.isRtlLanguage
import androidx.core.view.isVisible
import unnamed.onClick
import unnamed.setStartMargin
import unnamed.setVisible

class HnTitleBar : ConstraintLayout {
    /**
     * Compared with == true in onApplyWindowInsets, so a null value skips that inset; initView
     * sets both flags, defaulting to true when the attribute is absent.
     */
    private var isTitleBarFitHorizontalInsets: Boolean? = null
    private var isTitleBarFitVerticalInsets: Boolean? = null
    /**
     * Layer index passed to HnIconVectorDrawable.setLayerColor, so only this layer of such
     * drawables is recoloured.
     */
    private val firstLayerIndex = 1
    /**
     * These flags are assigned only in initView from attributes; the public setters change the
     * views but never update them.
     */
    private var showSubTitle = false
    private var showSpinner = false
    private var showRightFirstIv = false
    private var showRightSecondIv = false
    private var showRightThreeIv = false
    /**
     * Last value given to setSubTitle, combined with title in setTitleBarDescription.
     */
    private var subTitleText: String? = null

    /**
     * Setting this writes the title text view, using an empty string for null, and rebuilds the
     * bar's content description so it stays in step with the title.
     */
    var title: String? = null
        set(title) {
            field = title
            mBinding.titleSpinner.text = title ?: ""
            setTitleBarDescription()
        }

    /**
     * Read by the title setter, so it must be assigned in initView before title is first set;
     * reading a lateinit property earlier throws.
     */
    lateinit var mBinding: LayoutTitlebarBinding
    /**
     * Kept for the RTL check in setTitleShowSpinner.
     */
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, @Nullable attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, @Nullable attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context, attrs)
    }

    /**
     * Runs from each constructor, so every way of creating the bar inflates the layout and applies
     * the attributes exactly once.
     */
    private fun initView(context: Context, @Nullable attrs: AttributeSet?) {
        mContext = context
        // Inflated without a parent and added by hand, so the params set below are the only ones
        // the root gets: full width and 56 dp high.
        mBinding = LayoutTitlebarBinding.inflate(LayoutInflater.from(context))
        mBinding.root.layoutParams =
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                SystemDensityUtils.dpToPx(56f)
            )
        addView(mBinding.root)
        // Attributes are read by index into the styleable array, so each index used below must
        // match its position in TitleBarStyleable.HnTitleBar.
        val mTypedArray = context.obtainStyledAttributes(attrs, TitleBarStyleable.HnTitleBar)

        // Each visibility flag defaults to false when unset, so a bar with no attributes shows no
        // spinner, no subtitle and no right icons.
        showSpinner = mTypedArray.getBoolean(9, false)
        setTitleShowSpinner(showSpinner)

        showSubTitle = mTypedArray.getBoolean(10, false)
        setSubTitleVisible(showSubTitle)

        showRightFirstIv = mTypedArray.getBoolean(6, false)
        setRightFirstIvVisible(showRightFirstIv)

        showRightSecondIv = mTypedArray.getBoolean(7, false)
        setRightSecondIvVisible(showRightSecondIv)

        showRightThreeIv = mTypedArray.getBoolean(8, false)
        setRightThreeIvVisible(showRightThreeIv)

        // Both inset flags default to true, so the bar fits insets unless an attribute turns that
        // off.
        isTitleBarFitVerticalInsets = mTypedArray.getBoolean(4, true)
        isTitleBarFitHorizontalInsets = mTypedArray.getBoolean(3, true)

        val titleText = mTypedArray.getString(16)
        // Goes through the title setter, which also fills the content description.
        title = titleText

        // Runs after the title is set, so the combined description includes both texts; a null or
        // blank subtitle hides the subtitle view and allows two title lines.
        setSubTitle(mTypedArray.getString(14))

        setRightFirstIvDrawable(
            mTypedArray.getDrawable(11),
            titleText
        )
        // A null drawable leaves the icon from the layout in place, because setImageView acts only
        // on non-null drawables.
        setBackIcon(mTypedArray.getDrawable(1))
        setRightSecondIvDrawable(mTypedArray.getDrawable(12))
        setRightThreeIvDrawable(mTypedArray.getDrawable(13))

        setRightFirstIvDescription(mTypedArray.getString(2))
        setRightSecondIvDescription(mTypedArray.getString(5))
        setRightThreeIvDescription(mTypedArray.getString(15))
        // A missing or empty description falls back to the pre_page string.
        setBackIconDescription(mTypedArray.getString(0))

        // Recycles the typed array; nothing may read from it after this point.
        mTypedArray.recycle()
    }

    /**
     * Sets the drawable and, when it is an HnIconVectorDrawable, recolours layer firstLayerIndex
     * with color, which defaults to the app bar icon colour resource; other drawable types are set
     * without recolouring. A non-null description goes to UiFacade.ttsViewHandler as a
     * ttsViewAction rather than being written to contentDescription here.
     */
    private fun setImageView(
        imageView: ImageView,
        drawable: Drawable?,
        @ColorInt color: Int = ContextCompat.getColor(context, R.color.magic_appbar_icon),
        description: String? = null
    ) {
        drawable?.let {
            (drawable as? HnIconVectorDrawable)?.setLayerColor(color, firstLayerIndex)
            imageView.setImageDrawable(drawable)
        }
        description?.let {
            UiFacade.ttsViewHandler.invoke(ttsViewAction(imageView) { description })
        }
    }

    /**
     * Unlike setImageView, sets the back icon with no layer recolouring and writes the description
     * straight to contentDescription; a null argument leaves the current value.
     */
    private fun setImageViewIcon(
        drawable: Drawable?,
        description: String? = null
    ) {
        drawable?.let {
            mBinding.titleBack.setImageDrawable(drawable)
        }
        description?.let { mBinding.titleBack.contentDescription = description }
    }

    private fun setViewDescription(view: View, description: String?) {
        view.contentDescription = description
    }

    /**
     * Applies color as a single-state tint to the image view.
     */
    private fun setViewDescription(view: ImageView, @ColorInt color: Int) {
        view.imageTintList = ColorStateList.valueOf(color)
    }

    private fun setTitleBarDescription() {
        // Joins title and subtitle with one space when the subtitle is non-empty, e.g. title
        // "Files" and subtitle "3 items" give "Files 3 items"; otherwise the title alone, or "" if
        // the title is null.
        contentDescription = if (!TextUtils.isEmpty(subTitleText)) "${title ?: ""} $subTitleText"
        else title ?: ""
    }

    private fun setTitleMaxLines(maxLines: Int) {
        mBinding.titleSpinner.maxLines = maxLines
    }

    // region public method

    /**
     * 获取左侧返回按钮
     *
     * @return title bar back
     */
    fun getNavigationView(): ImageView {
        return mBinding.titleBack
    }

    /**
     * 获取右侧第一个按钮
     *
     * @return title bar right first button
     */
    fun getRightFirstView(): AppCompatImageView {
        return mBinding.titleRightFirstIv
    }

    /**
     * 获取子标题文本
     *
     * @return text view
     */
    fun getSubTitleText(): CharSequence {
        return mBinding.subTitle.text
    }

    /**
     * 获取子标题文本控件
     *
     * @return text view
     */
    fun getSubTitleView(): TextView {
        return mBinding.subTitle
    }

    /**
     * 获取标题文本
     *
     * @return text view
     */
    fun getTitleText(): CharSequence {
        return mBinding.titleSpinner.text
    }

    /**
     * 获取标题文本控件
     *
     * @return text view
     */
    fun getTitleView(): TextView {
        return mBinding.titleSpinner
    }

    /**
     * 隐藏右边第一个按钮上的红点
     */
    fun hideRightFirstRedDot() {
        mBinding.titleRightFirstRedDot.visibility = View.GONE
    }

    /**
     * 隐藏右边第二个按钮上的红点
     */
    fun hideRightSecondRedDot() {
        mBinding.titleRightSecondRedDot.visibility = View.GONE
        // The count is reset to 0 along with hiding; showRightSecondRedDot sets it back to 1.
        mBinding.titleRightSecondRedDot.setCount(0)
    }

    /**
     * 判断title_bar是否水平顶进，默认值：true
     */
    fun isFitHorizontalInsets(isFit: Boolean) {
        // Takes effect on the next inset dispatch, since the flag is read only in
        // onApplyWindowInsets.
        isTitleBarFitHorizontalInsets = isFit
    }

    /**
     * 判断title_bar是否垂直顶进，默认值：true
     */
    fun isFitVerticalInsets(isFit: Boolean) {
        isTitleBarFitVerticalInsets = isFit
    }

    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        // Null insets count as zero on every side.
        val topInset = insets?.systemWindowInsetTop ?: 0
        insets?.systemWindowInsetBottom
        val leftInset = insets?.systemWindowInsetLeft ?: 0
        val rightInset = insets?.systemWindowInsetRight ?: 0
        val layoutParams =
            mBinding.root.layoutParams as ViewGroup.MarginLayoutParams
        // Horizontal fitting pads this view with the left and right system insets and sets top and
        // bottom padding to zero.
        if (isTitleBarFitHorizontalInsets == true) {
            setPadding(
                leftInset,
                0,
                rightInset,
                0
            )
        }
        if (isTitleBarFitVerticalInsets == true) {
            // Top inset handling goes through applyTopInset and runs only when vertical fitting is
            // on.
            applyTopInset(topInset, this)
        }
        mBinding.root.layoutParams = layoutParams
        // The superclass still receives the same insets after the adjustments above.
        return super.onApplyWindowInsets(insets)
    }

    /**
     * 设置返回按钮图标
     *
     * @param drawable 图标资源
     */
    fun setBackIcon(
        drawable: Drawable?,
        description: String? = null
    ) {
        // Uses setImageView's default colour, so an HnIconVectorDrawable back icon gets its layer
        // recoloured.
        setImageView(
            imageView = mBinding.titleBack,
            drawable = drawable,
            description = description
        )
    }

    /**
     * 设置返回按钮辅助功能描述
     */
    fun setBackIconDescription(description: String?) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the localized pre_page
        // string taken from the application context.
        if (TextUtils.isEmpty(description)) {
            // 无格式化参数时直接取字符串，格式化失败时使用空串
            val formatArgs = arrayOf<Any>()
            mBinding.titleBack.contentDescription = if (formatArgs.isEmpty()) {
                AppContextHolder.getAppContext().getString(com.dorbebex.research.R.string.pre_page)
            } else {
                try {
                    AppContextHolder.getAppContext()
                        .getString(com.dorbebex.research.R.string.pre_page, *formatArgs)
                } catch (e: MissingFormatArgumentException) {
                    AppLogger.log(e.message)
                    ""
                }
            }
        } else {
            // Any non-empty description is used exactly as given.
            mBinding.titleBack.contentDescription = description
        }
    }

    /**
     * 设置返回按钮的图标颜色
     */
    fun setBackIconTint(@ColorInt color: Int) {
        mBinding.titleBack.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * 设置返回按钮是否可见
     *
     * @param isVisible true:可见 false:不可见
     */
    fun setBackIconVisible(isVisible: Boolean) {
        mBinding.titleBack.setVisible(isVisible)
        // Only the hide path touches the margin: the title layout's start margin goes to 0 through
        // setStartMargin, and showing the button again leaves it at 0.
        if (!isVisible) {
            setStartMargin(0, mBinding.titleLayout)
        }
    }

    /**
     * 设置主标题栏左侧按钮
     *
     * @param drawableId 资源ID
     */
    fun setNavigationIcon(@DrawableRes drawableId: Int, description: String? = null) =
        setBackIcon(ContextCompat.getDrawable(context, drawableId), description)

    /**
     * 设置主标题栏左侧按钮，图标不着色
     */
    fun setNavigationIconNoColor(@DrawableRes drawableId: Int, description: String? = null) =
        setImageViewIcon(ContextCompat.getDrawable(context, drawableId), description)

    /**
     * 设置主标题栏左侧按钮的点击事件
     */
    fun setNavigationOnClickListener(onBackClick: (View) -> Unit) {
        // The lambda receives the clicked view from the onClick extension.
        mBinding.titleBack.onClick { onBackClick(it) }
    }

    /**
     * 设置标题栏右侧第一个图标点击事件
     *
     * @param onClick
     */
    fun setRightFirstIvClick(onClick: (View) -> Unit) {
        mBinding.titleRightFirstIv.onClick { onClick(it) }
    }

    /**
     * 设置右边第一个按钮辅助功能描述
     */
    fun setRightFirstIvDescription(description: String?) {
        mBinding.titleRightFirstIv.contentDescription = description
    }

    /**
     * 设置右侧第一个 imageView 上的图标
     *
     * @param drawable 图标资源
     */
    fun setRightFirstIvDrawable(
        drawable: Drawable?,
        description: String? = null
    ) = setImageView(
        imageView = mBinding.titleRightFirstIv,
        drawable = drawable,
        description = description
    )

    /**
     * 设置右边第一个按钮是否可以点击
     */
    fun setRightFirstIvEnabled(enable: Boolean) {
        mBinding.titleRightFirstIv.isEnabled = enable
    }

    /**
     * 设置右边第一个按钮镜像
     */
    fun setRightFirstIvRTL() {
        mBinding.titleRightFirstIv.applyRtl()
    }

    /**
     * 设置右侧第一个图标的颜色
     */
    fun setRightFirstIvTint(@ColorInt color: Int) {
        mBinding.titleRightFirstIv.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * 设置右侧第一个图标是否可见
     *
     * @param isVisible true:可见 false:不可见
     */
    fun setRightFirstIvVisible(isVisible: Boolean) {
        // The divider line is recomputed after this icon changes and shows only when none of the
        // three right icons is visible; e.g. hiding the first while the second is visible keeps
        // the line hidden.
        mBinding.titleRightFirstIv.setVisible(isVisible)
        mBinding.viewLine.setVisible(
            !mBinding.titleRightFirstIv.isVisible && !mBinding.titleRightSecondIv.isVisible && !mBinding.titleRightThreeIv.isVisible
        )
    }

    /**
     * 设置右侧第二个图标点击事件
     *
     * @param onClick
     */
    fun setRightSecondIvClick(onClick: (View) -> Unit) {
        mBinding.titleRightSecondIv.onClick { onClick(it) }
    }

    /**
     * 设置右侧第二个按钮辅助功能描述
     */
    fun setRightSecondIvDescription(description: String?) {
        mBinding.titleRightSecondIv.contentDescription = description
    }

    /**
     * 设置右侧第二个 imageView 上面的图标
     *
     * @param drawable 图标资源
     */
    fun setRightSecondIvDrawable(
        drawable: Drawable?,
        description: String? = null
    ) = setImageView(
        imageView = mBinding.titleRightSecondIv,
        drawable = drawable,
        description = description
    )

    /**
     * 设置右侧第二个按钮是否可以点击
     */
    fun setRightSecondIvEnabled(enable: Boolean) {
        mBinding.titleRightSecondIv.isEnabled = enable
    }

    /**
     * 设置右侧第二个按钮镜像
     */
    fun setRightSecondIvRTL() {
        mBinding.titleRightSecondIv.applyRtl()
    }

    /**
     * 设置右侧第二个图标的颜色
     */
    fun setRightSecondIvTint(@ColorInt color: Int) {
        mBinding.titleRightSecondIv.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * 设置右侧第二个图标是否可见
     */
    fun setRightSecondIvVisible(isVisible: Boolean) {
        // Same divider rule as setRightFirstIvVisible, checked after the second icon changes.
        mBinding.titleRightSecondIv.setVisible(isVisible)
        mBinding.viewLine.setVisible(
            !mBinding.titleRightFirstIv.isVisible && !mBinding.titleRightSecondIv.isVisible && !mBinding.titleRightThreeIv.isVisible
        )
    }

    /**
     * 设置右侧文字
     */
    fun setRightText(text: String) {
        mBinding.rightTv.text = text
    }

    /**
     * 设置右侧文字的点击事件
     */
    fun setRightTextClick(onClick: (TextView) -> Unit) {
        mBinding.rightTv.onClick { onClick(it) }
    }

    /**
     * 设置右侧文字颜色
     */
    fun setRightTextColor(@ColorInt textColor: Int) {
        mBinding.rightTv.setTextColor(textColor)
    }

    /**
     * 设置右侧文字大小
     */
    fun setRightTextSize(textSize: Float) {
        mBinding.rightTv.textSize = textSize
    }

    /**
     * 设置右侧文字是否可见
     */
    fun setRightTextVisible(isVisible: Boolean) {
        mBinding.rightTv.setVisible(isVisible)
    }

    /**
     * 设置右侧第三个图标点击事件
     */
    fun setRightThreeIvClick(onClick: (View) -> Unit) {
        mBinding.titleRightThreeIv.onClick { onClick(it) }
    }

    /**
     * 设置右侧第三个按钮辅助功能描述
     */
    fun setRightThreeIvDescription(description: String?) {
        mBinding.titleRightThreeIv.contentDescription = description
    }

    /**
     * 设置右侧第三个 imageView 上面的图标
     *
     * @param drawable 图标资源
     */
    fun setRightThreeIvDrawable(
        drawable: Drawable?,
        description: String? = null
    ) = setImageView(
        imageView = mBinding.titleRightThreeIv,
        drawable = drawable,
        description = description
    )

    /**
     * 设置右侧第三个按钮是否可以点击
     */
    fun setRightThreeIvEnabled(enable: Boolean) {
        mBinding.titleRightThreeIv.isEnabled = enable
    }

    /**
     * 设置右侧第三个按钮镜像
     */
    fun setRightThreeIvRTL() {
        mBinding.titleRightThreeIv.applyRtl()
    }

    /**
     * 设置右侧第三个图标的颜色
     */
    fun setRightThreeIvTint(@ColorInt color: Int) {
        mBinding.titleRightThreeIv.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * 设置右侧第三个图标是否可见
     *
     * @param isVisible 设置第三个按钮是否可见
     */
    fun setRightThreeIvVisible(isVisible: Boolean) {
        // Same divider rule, checked after the third icon changes.
        mBinding.titleRightThreeIv.setVisible(isVisible)
        mBinding.viewLine.setVisible(
            !mBinding.titleRightFirstIv.isVisible && !mBinding.titleRightSecondIv.isVisible && !mBinding.titleRightThreeIv.isVisible
        )
    }

    /**
     * 设置子标题文本
     *
     * @param subTitle 子标题文本内容
     */
    fun setSubTitle(subTitle: String?) {
        mBinding.subTitle.setVisible(!TextUtils.isEmpty(subTitle))
        // Stored before setTitleBarDescription runs, so the description uses the new subtitle.
        subTitleText = subTitle
        mBinding.subTitle.text = subTitle
        setTitleBarDescription()
        // Blank text such as spaces ends up hidden here and lets the title use two lines.
        setSubTitleVisible(!subTitle.isNullOrBlank())
    }

    /**
     * 设置子标题文本颜色
     */
    fun setSubTitleColor(@ColorInt color: Int) {
        mBinding.subTitle.setTextColor(color)
    }

    /**
     * 设置子标题是否可见
     *
     * @param isVisible true:子标题显示 false:不显示
     */
    fun setSubTitleVisible(isVisible: Boolean) {
        mBinding.subTitle.setVisible(isVisible)
        // The title gets one line when the subtitle shows and two when it does not.
        if (isVisible) {
            setTitleMaxLines(1)
        } else {
            setTitleMaxLines(2)
        }
    }

    /**
     * 设置主标题点击事件
     *
     * @param onClick
     */
    fun setTitleClick(onClick: (TextView) -> Unit) {
        mBinding.titleSpinner.onClick { onClick(it) }
    }

    /**
     * 设置主标题文本颜色
     */
    fun setTitleColor(@ColorInt color: Int) {
        mBinding.titleSpinner.setTextColor(color)
    }

    /**
     * 设置标题下拉小标识是否可见
     *
     * @param isVisible 标题下拉箭头标识
     */
    fun setTitleShowSpinner(isVisible: Boolean) {
        // The arrow is loaded from the application context. With an RTL language it goes in the
        // left compound slot of the title, otherwise in the right slot. If the drawable cannot be
        // loaded, nothing changes.
        if (isVisible) {
            val titleSpinner = ContextCompat.getDrawable(
                AppContextHolder.getAppContext(),
                com.dorbebex.research.R.drawable.icsvg_inverted_triangle
            )
            titleSpinner?.let {
                val isRightPosition = mContext?.isRtlLanguage() == true
                mBinding.titleSpinner.setCompoundDrawablesWithIntrinsicBounds(
                    if (isRightPosition) it else null,
                    null,
                    if (isRightPosition) null else it,
                    null
                )
            }
        } else {
            // Clears all four compound drawables of the title view, not only the arrow.
            mBinding.titleSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * 设置标题下拉小标识的颜色
     *
     * @param color 颜色
     */
    @SuppressLint("UseCompatTextViewDrawableApis")
    fun setTitleSpinnerTint(@ColorInt color: Int) {
        // Tints every compound drawable of the title view, which includes the spinner arrow.
        mBinding.titleSpinner.compoundDrawableTintList = ColorStateList.valueOf(color)
    }

    /**
     * 设置标题文本
     *
     * @param title 标题文本内容
     */
    fun setTitleText(title: String?) {
        this.title = title
        // Writes the title directly, so a null here reaches the text view as null instead of the
        // empty string the setter uses.
        mBinding.titleSpinner.text = title
        setTitleBarDescription()
    }

    /**
     * 显示右边第一个按钮上的红点
     */
    fun showRightFirstRedDot() {
        mBinding.titleRightFirstRedDot.visibility = View.VISIBLE
    }

    /**
     * 显示右边第二个按钮上的红点
     */
    fun showRightSecondRedDot() {
        mBinding.titleRightSecondRedDot.visibility = View.VISIBLE
        // The count is set to 1 each time the dot is shown.
        mBinding.titleRightSecondRedDot.setCount(1)
    }

// endregion public method
}
