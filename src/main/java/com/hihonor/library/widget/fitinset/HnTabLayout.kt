/*
 * Wraps a TabLayout, inflated from a binding, inside a ConstraintLayout and passes tab listener,
 * lookup and selection calls through to it. Each constructor calls initView, which assigns the
 * lateinit mBinding and mTabLayout, so no other method may use them before construction finishes.
 * When window insets arrive, the binding root takes the left and right system insets as horizontal
 * padding, and the insets then go on to the superclass.
 */
package com.hihonor.library.widget.fitinset

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.dorbebex.research.library.widget.databinding.LayoutTablayoutBinding

/**
 * Tablayout容器
 *
 */
class HnTabLayout : ConstraintLayout {

    private var mPaddingBottom: Int? = null

    private var mPaddingTop: Int? = null

    private var mPaddingLeft: Int? = null

    private var mPaddingRight: Int? = null

    private var mContext: Context? = null

    lateinit var mBinding: LayoutTablayoutBinding

    lateinit var mTabLayout: TabLayout


    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    /**
     * Copies the TabLayout's padding as inflated, so it can only run after initView has assigned
     * mTabLayout.
     */
    private fun initLayoutAttributes() {
        mPaddingTop = mTabLayout.paddingTop
        mPaddingBottom = mTabLayout.paddingBottom
        mPaddingLeft = mTabLayout.paddingLeft
        mPaddingRight = mTabLayout.paddingRight
    }

    @SuppressLint("Recycle")
    private fun initView(context: Context, attrs: AttributeSet?) {
        mContext = context
        //加载Xml
        mBinding = LayoutTablayoutBinding.inflate(LayoutInflater.from(context))
        // The one-argument inflate leaves the root with no parent and no layout params, so these
        // set full width and wrapped height before it is added.
        mBinding.root.layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        mTabLayout = mBinding.tabLayout
        addView(mBinding.root)
        initLayoutAttributes()

    }


    /**
     * 添加选中监听
     */
    fun addOnTabSelectedListener(listener: TabLayout.OnTabSelectedListener) {
        mTabLayout.addOnTabSelectedListener(listener)
    }

    /**
     * 获取实例
     */
    fun getInstance(): TabLayout {
        return mTabLayout
    }

    /**
     * 获取tab
     * @param index 索引
     */
    fun getTabAt(index: Int): TabLayout.Tab? {
        return mTabLayout.getTabAt(index)
    }

    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        // A null insets object gives zero on every side.
        val paddingTop: Int = insets?.getSystemWindowInsetTop() ?: 0
        val paddingBottom: Int = insets?.getSystemWindowInsetBottom() ?: 0
        val paddingStart: Int = insets?.getSystemWindowInsetLeft() ?: 0
        val paddingEnd: Int = insets?.getSystemWindowInsetRight() ?: 0
        // With a left inset of 48 and a right inset of 0, the root gets padding (48, 0, 0, 0), and
        // any earlier top or bottom padding is cleared.
        mBinding.root.setPadding(
            paddingStart, 0, paddingEnd, 0
        )
        return super.onApplyWindowInsets(insets)
    }

    fun selectTab(tab: TabLayout.Tab?) {
        mTabLayout.selectTab(tab)
    }
}
