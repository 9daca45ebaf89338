/*
 * Slides the user-name view up and toward the start edge as a sibling AppBarLayout collapses,
 * shrinking its end margin and the name's maximum width to leave room for a medal.
 * onDependentViewChanged eases a collapse fraction and passes it to setViewTransY and
 * setViewTransX, which use translations, so the laid-out position stays the base. setMedalWidth
 * and setNameTextViewExtraMarginEnd supply the medal width and extra margin that later frames use.
 */
package com.dorbebex.research.module.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.hihonor.uikit.hwcommon.R
import com.hihonor.uikit.hwtextview.widget.HwTextView
import unnamed.AppContextHolder
import unnamed.CommonExtensions
import unnamed.CompositeLogAdapter
import unnamed.SystemDensityUtils
import unnamed.ViewUtils

@Suppress("TooManyFunctions")
class MineNameBehavior(private val mContext: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(mContext, attrs) {
    private var mPercent = 0f
    private var mAppBarHeight = 0

    private var mToolBarHeight = 0

    private var mAppBarStartY = 0f

    private var mAppBarWidth = 0

    private val mMoveYInterpolator = DecelerateInterpolator()

    private var mOriginalX = 0f

    private val defaultMarginEnd: Int = mContext.resources.getDimensionPixelSize(R.dimen.magic_dimens_max_end)

    /**
     * 图标距离右侧最小距离
     */
    private var mCollapseMarginEnd: Float = SystemDensityUtils.dpToPx(88f).toFloat()

    @Deprecated("Replaced by mFinalTransX and setTranslationX method")
    private var mFinalX = 0f

    private var mFinalTransX: Float = 0f

    /**
     * Holds the child's Y from the first callback, and translationY is measured from this base. A
     * value of 0 is read again on the next callback.
     */
    var mOriginalY = 0f

    private var mFinalY = 0f

    /**
     * 奖章的宽度
     */
    private var mMedalWidth = 0

    private var mExtraMarginEnd = 0

    private var statusBarHeight = 0

    init{
        val statusBarHeightId: Int =
            AppContextHolder.getContext().resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = if (statusBarHeightId > 0) AppContextHolder.getContext().resources.getDimensionPixelSize(statusBarHeightId) else 0
    }

    /**
     * Zero is the not-yet-set marker for every field here, so a value that really is 0 gets read
     * again on each callback.
     */
    private fun initVariables(child: View, dependency: View) {
        if (mAppBarHeight == 0) {
            mAppBarHeight = dependency.height

            mAppBarStartY = dependency.y
        }

        if (mAppBarWidth == 0) {
            mAppBarWidth = dependency.width
        }

        if (mOriginalX == 0f) {
            mOriginalX = child.x
        }

        if (mFinalX == 0f) {
            mFinalX = if (!CommonExtensions.isRtlLanguage(mContext)) {
                mContext.resources.getDimensionPixelSize(com.dorbebex.research.R.dimen.dimen_68).toFloat()
            } else {
                SystemDensityUtils.dpToPx(112f).toFloat()
            }
        }

        // Full-collapse shift of 24dp toward the start edge: negative in left-to-right layouts,
        // positive in right-to-left ones.
        if (mFinalTransX == 0f) {
            mFinalTransX = if (!CommonExtensions.isRtlLanguage(mContext)) {
                -SystemDensityUtils.dpToPx(24f).toFloat()
            } else {
                SystemDensityUtils.dpToPx(24f).toFloat()
            }
        }

        if (mOriginalY == 0f) {
            mOriginalY = child.y
        }

        if (mFinalY == 0f) {
            if(mToolBarHeight == 0) {
                mToolBarHeight = mContext.resources.getDimensionPixelSize(com.dorbebex.research.R.dimen.dimen_56)
            }
            val nicknameHeight = SystemDensityUtils.dpToPx(26f)
            // Centres a 26dp-tall name inside the toolbar height, starting below the status bar
            // from the bar's resting Y. With a 56dp toolbar it sits 15dp below the status bar.
            mFinalY = mAppBarStartY + statusBarHeight + (mToolBarHeight - nicknameHeight).toFloat() / 2
        }
    }

    /**
     * 按折叠进度设置marginEnd和横向平移
     */
    private fun setViewTransX(view: View, finalTransX: Float, percent: Float) {
        // Starts from the collapsed margin scaled by the fraction, combines it with the resting
        // margin through scaleAndShift, then drops the fractional pixels.
        var newMarginEnd =
            mCollapseMarginEnd * percent
        newMarginEnd = CompositeLogAdapter.scaleAndShift(
            1f,
            percent,
            (defaultMarginEnd + mExtraMarginEnd).toFloat(),
            newMarginEnd
        ).toInt().toFloat()
        ViewUtils.setViewMarginEnd(newMarginEnd.toInt(), view)
        // With a medal, the name is capped at screen width minus the current margin, 92dp and the
        // medal. On a 360dp screen with a 40dp margin, that is 360-40-92-28 = 200dp.
        if (mMedalWidth > 0) {
            val name = view.findViewById<HwTextView>(com.dorbebex.research.R.id.tv_user_name)
            name!!.maxWidth = (mContext.resources.displayMetrics.widthPixels - newMarginEnd
                    - SystemDensityUtils.dpToPx(92f) - mMedalWidth).toInt()
        }
        view.translationX = finalTransX * percent
    }

    private fun setViewTransY(view: View, originalY: Float, finalY: Float, percent: Float) {
        // Sets a translation, not a position: at fraction 1 the view is shifted by the full finalY
        // - originalY gap, and at 0 it rests where it was laid out.
        view.translationY = (finalY - originalY) * percent
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency is AppBarLayout) {
            initVariables(child, dependency)
            // The collapsed fraction is eased by 1-(1-x)^2, so half a scroll moves the name three
            // quarters of the way.
            mPercent = (mAppBarStartY - dependency.y) / dependency.totalScrollRange
            val transYPercent = mMoveYInterpolator.getInterpolation(mPercent)
            setViewTransY(child, mOriginalY, mFinalY, transYPercent)
            setViewTransX(child, mFinalTransX, transYPercent)
        }
        return true
    }

    /**
     * 动态设置名称的最大宽度
     */
    fun setMedalWidth(hasMedal: Boolean, tvUserName: HwTextView) {
        // A medal reserves 28dp. The cap set here is for the expanded state and uses only
        // defaultMarginEnd; later frames subtract the current margin from setViewTransX instead.
        mMedalWidth = if (hasMedal) {
            SystemDensityUtils.dpToPx(28f)
        } else 0

        tvUserName.maxWidth = (mContext.resources.displayMetrics.widthPixels - SystemDensityUtils.dpToPx(92f)
            - mMedalWidth - defaultMarginEnd)
    }

    fun setNameTextViewExtraMarginEnd(tvUsername: LinearLayoutCompat, extraMarginEnd: Int) {
        // Stored for setViewTransX, which adds it to defaultMarginEnd to get the resting margin.
        // It is also applied to the given view straight away.
        mExtraMarginEnd = extraMarginEnd
        ViewUtils.setViewMarginEnd(defaultMarginEnd + extraMarginEnd, tvUsername)
    }

    fun setStatusBarHeight(height: Int){
        this.statusBarHeight = height
        // Zeroing this makes initVariables rebuild the collapsed Y with the new height on the next
        // bar move.
        mFinalY = 0f
    }
}
