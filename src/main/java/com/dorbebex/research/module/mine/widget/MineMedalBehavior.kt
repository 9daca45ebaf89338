/*
 * Moves and fades a child view as a sibling AppBarLayout collapses. Each move of the bar becomes a
 * scroll fraction, eased by a DecelerateInterpolator. That fraction slides the view from 92dp
 * across and 126dp down toward 68dp across and 43dp below the status bar, while it fades out. The
 * bar's resting Y is captured on the first callback, and nothing moves unless
 * AppContextHolder.flag is true.
 */
package com.dorbebex.research.module.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import unnamed.AppContextHolder
import unnamed.SystemDensityUtils
import unnamed.ViewUtils

class MineMedalBehavior(mContext: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(mContext, attrs) {
    private var mPercent = 0f

    private var mAppBarHeight = 0

    private var mAppBarStartY = 0f

    private val mMoveYInterpolator = DecelerateInterpolator()

    private val mFinalX: Int = SystemDensityUtils.dpToPx(68f)

    private val mOriginalX: Int = SystemDensityUtils.dpToPx(92f)

    private var mFinalY: Int = SystemDensityUtils.dpToPx(43f)

    private val mOriginalY: Int = SystemDensityUtils.dpToPx(126f)

    private var statusBarHeight = 0

    /**
     * Reads the system status bar dimension once, so the collapsed Y can sit below it; this is 0
     * if the resource is missing.
     */
    init{
        val statusBarHeightId: Int =
            AppContextHolder.getContext().resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = if (statusBarHeightId > 0) AppContextHolder.getContext().resources.getDimensionPixelSize(statusBarHeightId) else 0
    }

    private fun initVariables(dependency: View) {
        // A zero height marks the values as not yet captured, so the resting Y comes from the
        // first callback where the bar has been measured.
        if (mAppBarHeight == 0) {
            mAppBarHeight = dependency.height
            mAppBarStartY = dependency.y
        }
    }

    private fun setViewTrans(view: View, percent: Float) {
        view.alpha = 1 - percent
        // The view is hidden once the eased fraction reaches 0.9, which is about 68% of the raw
        // scroll, when alpha is already down to 0.1.
        ViewUtils.setViewVisible(view, percent < 0.9f)
    }

    /**
     * 
     * 判断child View的布局是否依赖于dependency
     * 当 dependency 的属性放生变化，layoutDependsOn 方法返回 true 的话，就会回调 onDependentViewChanged(Android)。
     * 这个AppBarLayout（dependency）的y是在变化的
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    /**
     * 
     * 当dependency的属性发生变化时 回调该函数
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency is AppBarLayout && AppContextHolder.flag == true) {
            initVariables(dependency)
            mPercent = (mAppBarStartY - dependency.y) / dependency.totalScrollRange
            // The default DecelerateInterpolator maps x to 1-(1-x)^2, so half a scroll gives 0.75
            // and most of the movement happens early. At 0.75, X is 92 - 24*0.75 = 74dp.
            val transYPercent = mMoveYInterpolator.getInterpolation(mPercent)
            val newX = mOriginalX - (mOriginalX - mFinalX) * transYPercent
            ViewUtils.setViewX(newX.toInt(), child)
            val newY = mOriginalY - (mOriginalY - mFinalY - statusBarHeight) * transYPercent
            ViewUtils.setViewY(newY.toInt(), child)
            setViewTrans(child, transYPercent)
        }
        return true
    }

    /**
     * The new height only takes effect on the next bar move, as the offset added to the collapsed
     * Y.
     */
    fun setStatusBarHeight(height: Int){
        this.statusBarHeight = height
    }
}
