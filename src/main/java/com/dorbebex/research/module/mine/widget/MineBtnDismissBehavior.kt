/*
 * Slides a view toward the toolbar and fades it out as an AppBarLayout collapses. On each app bar
 * change, the start position and target are recorded once, the collapse fraction is eased by a
 * decelerate curve, and the view is translated and faded by that same eased fraction.
 * setStatusBarHeight zeroes mFinalY so the target is recomputed on the next change.
 */
package com.dorbebex.research.module.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.dorbebex.research.R
import unnamed.AppContextHolder

class MineBtnDismissBehavior(private val mContext: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(mContext, attrs) {
    private var mOriginalY = 0f
    private var mAppBarHeight = 0
    private var mToolBarHeight = 0
    private var mAppBarStartY = 0f
    private var mFinalY = 0f
    private val mMoveYInterpolator = DecelerateInterpolator()
    private var mPercent = 0f
    private var statusBarHeight: Int = 0
    override fun layoutDependsOn(
        parent: CoordinatorLayout, child: View, dependency: View
    ): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        if (dependency is AppBarLayout) {
            initVariables(child, dependency)
            // This is 0 when expanded and 1 when the app bar has scrolled its full range.
            mPercent = (mAppBarStartY - dependency.getY()) / dependency.getTotalScrollRange()
            val interpolation = mMoveYInterpolator.getInterpolation(mPercent)
            setViewTransY(child, mOriginalY, mFinalY, interpolation)
            setViewAlpha(child, interpolation)
        }
        return true
    }

    private fun initVariables(child: View, dependency: View) {
        if (mAppBarHeight == 0) {
            mAppBarHeight = dependency.getHeight()
            mAppBarStartY = dependency.getY()
        }
        if (mOriginalY == 0f) {
            mOriginalY = child.getY()
        }
        if (mFinalY == 0f) {
            if (mToolBarHeight == 0) {
                mToolBarHeight =
                    mContext.getResources().getDimensionPixelSize(R.dimen.dimen_56)
            }
            val bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_16)
            val margin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_28)
            // With a toolbar of 56, the target is 28 + the app bar's top + the status bar height -
            // 16 + 28.
            mFinalY = (mToolBarHeight.toFloat() / 2 + mAppBarStartY + statusBarHeight - bottomMargin.toFloat())
                    + margin
        }
    }

    private fun setViewAlpha(v: View, percent: Float) {
        // The view is fully opaque when expanded and fully transparent at full collapse.
        v.alpha = 1 - percent
    }

    private fun setViewTransY(v: View, start: Float, end: Float, percent: Float) {
        v.translationY = percent * (end - start)
    }

    /**
     * 设置状态栏高度
     */
    fun setStatusBarHeight(height: Int) {
        statusBarHeight = height
        //计算finalY
        mFinalY = 0f
    }

    init {
        // Uses the platform's status bar height resource, and 0 when it cannot be found.
        val resourceId =
            AppContextHolder.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = if (resourceId > 0) {
            AppContextHolder.getContext().getResources().getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }
}
