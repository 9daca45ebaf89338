/*
 * Scrolling-view behavior for a child under an AppBarLayout. When the app bar is no taller than
 * 56dp plus one pixel, it leaves the child unshifted and reports no change. Otherwise it defers to
 * the standard ScrollingViewBehavior placement. Each change is logged with the app bar's height,
 * top and scroll range.
 */
package com.hihonor.library.widget.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout
import unnamed.AppLogger
import unnamed.SystemDensityUtils

class ScrollBehavior(context: Context?, attrs: AttributeSet?) :
    AppBarLayout.ScrollingViewBehavior(context, attrs) {

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        val dependencyHeight = dependency.height
        val top = dependency.top
        // Casts the dependency to AppBarLayout, so a dependency of any other type throws
        // ClassCastException here.
        AppLogger.logInfo("ScrollBehavior", "height=$dependencyHeight $top ${(dependency as AppBarLayout).totalScrollRange}")
        // At density 3, 56dp is 168px, so the threshold is 169px. A 168px app bar takes this
        // branch, while a 200px one falls through to super.
        return if (dependency.height <= SystemDensityUtils.dpToPx(56f)+1) {
            ViewCompat.offsetTopAndBottom(child, 0)
            false
        } else super.onDependentViewChanged(parent, child, dependency)
    }
}
