package com.dorbebex.research.startup.fragment

import android.widget.ImageView
import com.dorbebex.research.contract.activitty.BaseActivity
import com.dorbebex.research.contract.fragment.BaseFragment
import unnamed.RouterParams
import unnamed.SplashJumpManager

/**
 * A splash page shown inside the splash activity: its logo is where the activity's full-screen
 * logo moves to, and it makes the splash decision for the activity.
 */
abstract class BaseSplashFragment : BaseFragment() {

    /** The logo the activity's background logo animates onto, or null before the view exists. */
    abstract fun logoView(): ImageView?

    /** Runs before the activity's super.onCreate. */
    open fun doBeforeSuperCreate() {}

    /** Hands the splash decision (privacy, deep link or main) to [SplashJumpManager]. */
    open fun handleJump(activity: BaseActivity, params: RouterParams, jumpType: Int) {
        SplashJumpManager.getInstance(activity).doUniformJump(params, jumpType)
    }
}
