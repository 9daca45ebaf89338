/*
 * Moves an avatar ImageView toward the toolbar and shrinks it as an AppBarLayout collapses. On
 * each app bar change, initVariables records the start geometry and target, the collapse fraction
 * is eased by a decelerate curve, and the avatar's translation and scale are set between its
 * original state and the target. A field that is still 0 counts as not yet recorded, and
 * setStatusBarHeight zeroes mFinalY, so the next change recomputes the target's vertical position.
 */
package com.dorbebex.research.module.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.dorbebex.research.R
import unnamed.AppContextHolder
import unnamed.CommonExtensions

class MineAvatarBehavior(private val mContext: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<ImageView>(mContext, attrs) {
    private var mAppBarHeight = 0
    private var mOriginalSize = 0
    private var mFinalSize = 0
    private var mAppBarWidth = 0
    private var mToolBarHeight = 0
    private var mAppBarStartY = 0f
    private var mOriginalX = 0f
    private var mFinalX = 0f
    private var mOriginalY = 0f
    private var mFinalY = 0f
    private val mMoveYInterpolator = DecelerateInterpolator()
    private var mPercent = 0f
    private var mAppBarStartX = 0f
    private var statusBarHeight: Int = 0

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: ImageView,
        dependency: View
    ): Boolean {
        // Makes CoordinatorLayout call onDependentViewChanged whenever the app bar moves.
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout, child: ImageView, dependency: View
    ): Boolean {
        if (dependency is AppBarLayout) {
            initVariables(child, dependency)
            // The fraction is 0 when expanded and 1 after the full scroll range. A range of 400
            // scrolled by 200 gives 0.5, which the default decelerate curve 1 - (1 - t)^2 turns
            // into 0.75.
            mPercent = (mAppBarStartY - dependency.getY()) / dependency.getTotalScrollRange()
            val interpolation: Float = mMoveYInterpolator.getInterpolation(mPercent)
            setViewTransY(child, mOriginalY, mFinalY, interpolation)
            setViewTransX(child, mOriginalX, mFinalX, interpolation)
            setViewScale(child, mOriginalSize.toFloat(), mFinalSize.toFloat(), interpolation)
        }
        return true
    }

    /**
     * Each value is read once, on the first change where its field is still 0. A value whose real
     * reading is 0 is read again on every change.
     */
    private fun initVariables(child: ImageView, dependency: View) {
        if (mAppBarHeight == 0) {
            mAppBarHeight = dependency.height
            mAppBarStartY = dependency.y
            mAppBarStartX = dependency.x
        }
        if (mOriginalSize == 0) {
            mOriginalSize = child.width
        }
        if (mFinalSize == 0) {
            mFinalSize = mContext.resources.getDimensionPixelSize(R.dimen.dimen_32)
        }
        if (mAppBarWidth == 0) {
            mAppBarWidth = dependency.width
        }
        if (mOriginalX == 0f) {
            mOriginalX = child.x
        }
        if (mFinalX == 0f) {
            // For left-to-right layouts, the target is the app bar's x plus the default start
            // margin. For right-to-left layouts, it is measured back from the screen's right edge
            // by 24, the start margin, and the final size of 32.
            mFinalX = (mAppBarStartX + if (!CommonExtensions.isRtlLanguage(mContext)) {
                mContext.resources.getDimensionPixelSize(com.hihonor.uikit.hwcommon.R.dimen.magic_dimens_default_start).toFloat()
            } else {
                (mContext.resources.displayMetrics.widthPixels -
                    mContext.resources.getDimensionPixelSize(R.dimen.dimen_24) -
                    mContext.resources.getDimensionPixelSize(com.hihonor.uikit.hwcommon.R.dimen.magic_dimens_default_start)).toFloat() -
                    mContext.resources.getDimensionPixelSize(R.dimen.dimen_32)
            })
        }
        if (mOriginalY == 0f) {
            mOriginalY = child.y
        }
        if (mFinalY == 0f) {
            if (mToolBarHeight == 0) {
                mToolBarHeight =
                    mContext.resources.getDimensionPixelSize(R.dimen.dimen_56)
            }
            val bottomMargin = mContext.resources.getDimensionPixelSize(R.dimen.dimen_12)
            // This centres the final-size avatar in a 56-unit toolbar below the status bar at the
            // app bar top, then raises it by 12.
            mFinalY =
                ((mToolBarHeight - mFinalSize).toFloat() / 2 + mAppBarStartY + statusBarHeight - bottomMargin.toFloat())
        }
    }

    private fun setViewScale(v: View, start: Float, end: Float, percent: Float) {
        // Scales relative to the original width, so at a fraction of 1 the scale is end / start,
        // for example 32 / 96 ≈ 0.33.
        val scale = (start + percent * (end - start)) / start
        // A NaN scale, which occurs when start and percent are both 0, falls back to 1.
        v.scaleX = if (scale.isNaN()) 1f else scale
        v.scaleY = if (scale.isNaN()) 1f else scale
    }

    private fun setViewTransX(v: View, start: Float, end: Float, percent: Float) {
        // Translation is an offset from the layout position, so only the difference between end
        // and start matters.
        v.translationX = percent * (end - start)
    }

    private fun setViewTransY(v: View, start: Float, end: Float, percent: Float) {
        v.translationY = percent * (end - start)
    }

    /**
     * 设置状态栏高度
     */
    fun setStatusBarHeight(height: Int) {
        // Only mFinalY is recomputed on the next change; the other recorded values keep their
        // first readings.
        statusBarHeight = height
        //计算finalY
        mFinalY = 0f
    }

    init {
        // Reads the platform's status bar height resource, and uses 0 when the resource is not
        // found.
        val resourceId: Int = AppContextHolder.getContext().resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = if (resourceId > 0) {
            AppContextHolder.getContext().resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }
}
