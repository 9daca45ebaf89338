/*
 * Builds an activity's content view through data binding, and forwards title, subtitle, background
 * and back-button calls to an optional title bar. initFramework inflates either a toolbar frame,
 * with the page layout placed inside its content container, or the page layout alone. It then
 * makes the activity the binding's lifecycle owner. On each resume the view tree is searched
 * depth-first for a toolbar. When accessibility is on, the toolbar gets a delayed focus request.
 */
package com.dorbebex.research.contract.activitty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer
import com.dorbebex.health.library.util.TtsUtil
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.HnTitleBar

import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.FocusCondition
import unnamed.FocusRequestLambda
import unnamed.ttsTagViewAction
import unnamed.ViewUtils

abstract class BaseBindActivity<B : ViewDataBinding> : BaseActivity() {

    private val baseTag = "BaseBind_${javaClass.simpleName}"

    /**
     * Assigned only in initDataBinding; onDestroy unbinds it without a check, so it must be set by
     * then.
     */
    lateinit var mBinding: B

    open lateinit var mRootView: ViewGroup

    open lateinit var mContainerView: FrameLayout

    /**
     * Stays null when isShowToolbar returns false, so every title helper below then does nothing.
     */
    var mToolbar: HnTitleBar? = null
    var mAlphaView: View? = null
    var blurPattern: HnBlurBasePattern? = null
    var hnBlurTopPattern: HnBlurTopContainer? = null
    var hnBlurBottomPattern: HnBlurBottomContainer? = null

    /**
     * 设置顶部标题
     * 设置标题
     * @param title
     */
    fun setHeadTitle(title: String, isFocus: Boolean = true) {
        mToolbar?.title = title
    }

    /**
     * 设置顶部标题
     * 设置标题
     * @param resId
     */
    fun setHeadTitle(resId: Int) {
        mToolbar?.title = getString(resId)
    }

    private fun initDataBinding() {
        if (isShowToolbar()) {
            // Inflated without a parent; the page layout is attached inside its content_container
            // below.
            mRootView = View.inflate(this, R.layout.layout_base_toolbar, null) as ViewGroup
            mRootView.apply {
                mToolbar = findViewById(R.id.toolbar)
                mAlphaView = findViewById(R.id.alpha_view)
                if (isFullScreen()) {
                    mToolbar?.apply {
                        // The status bar height is looked up by name among platform resources. If
                        // it is not found (id 0), the margin is 0. The toolbar is pushed below the
                        // status bar only in full-screen mode.
                        val resourceId = AppContextHolder.getContext().resources.getIdentifier("status_bar_height", "dimen", "android")
                        ViewUtils.setTopMargin(if (resourceId > 0) AppContextHolder.getContext().resources.getDimensionPixelSize(resourceId) else 0, this)
                    }
                }
                mContainerView = findViewById<FrameLayout>(R.id.content_container)!!
            }
            // With attachToParent set to true, the binding root is added to the container
            // immediately.
            mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutId(), mContainerView, true)
            setContentView(mRootView)
            mToolbar?.apply {
                setNavigationOnClickListener { finish() }
            }
        } else {
            // Without a toolbar, the page layout is the whole content, and its root must be a
            // ViewGroup for the cast.
            mBinding = DataBindingUtil.setContentView(this, getLayoutId())
            mRootView = mBinding.root as ViewGroup
        }
        // Lets LiveData used in layout expressions update the views while the activity is active.
        mBinding.lifecycleOwner = this
    }

    override fun getTpName(): String {
        // canonicalName is null for local and anonymous classes, which yields an empty string
        // here.
        return this.javaClass.canonicalName ?: ""
    }


    override fun initFramework() {
        initDataBinding()
    }

    open fun initialize() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    override fun onDestroy() {
        mBinding.unbind()
        super.onDestroy()
    }

    open fun isShowToolbar(): Boolean {
        return true
    }

    fun setTextMarginZero() {

    }

    /**
     * 是否第一次获取焦点请求toolbar
     */
    open fun shouldToolbarRequestFocus() = true


    override fun onResume() {
        super.onResume()
        if (shouldToolbarRequestFocus()) {
            // The first child of android.R.id.content is the view passed to setContentView, that
            // is, mRootView.
            val contentView = window?.decorView?.findViewById<ViewGroup>(
                android.R.id.content
            )
            val viewRoot = contentView!!.getChildAt(0)
            toolbarRequestFocus(viewRoot)
        }
    }

    /**
     * Returns true as soon as a Toolbar or HnTitleBar is reached, even with accessibility off. Any
     * other view is searched into only while accessibility is enabled.
     */
    fun toolbarRequestFocus(root: View): Boolean {
        AppLogger.logWarn("AccessibilityHelp", "递归寻找toolbar: ${root::class.java.simpleName}")
        if (root is Toolbar || root is HnTitleBar) {
            // Delayed accessibility focus request on the toolbar, only while accessibility is enabled
            val conditionBlock = FocusCondition.DEFAULT
            if (TtsUtil.isAccessibilityEnabled(AppContextHolder.getContext())) {
                AppLogger.logInfo("AccessibilityHelp", "${root::class.simpleName} should requestFocus2")
                val focusRequest = FocusRequestLambda(conditionBlock, root, root)
                // The focus request runs 600 ms later (3 × 200).
                root.postDelayed({ focusRequest() }, 3 * 200L)
                TtsUtil.setPopulateCallback(root, ttsTagViewAction(root))
            }
            return true
        }
        if (TtsUtil.isAccessibilityEnabled(root.context) && root is ViewGroup) {
            val count = root.childCount
            for (i in 0..count) {
                val child = root.getChildAt(i)
                // Children that are not ViewGroups are passed over.
                if (child is ViewGroup) {
                    val find = toolbarRequestFocus(child)
                    if (find) {
                        return true
                    }
                }
            }
            return false
        }
        return false
    }


    fun setHeadBackground(resId: Int) {
        mToolbar?.background = ContextCompat.getDrawable(AppContextHolder.getContext(), resId)
    }

    fun setHeadSubTitle(subTitle: String) {
        mToolbar?.setSubTitle(subTitle)
    }

    /**
     * Replaces the default listener from initDataBinding, which calls finish().
     */
    fun setNavigationOnClickListener(onBackClick: (v: View) -> Unit) {
        mToolbar?.setNavigationOnClickListener(onBackClick)
    }
}
