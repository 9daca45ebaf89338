/*
 * Runs when the ignore-battery-optimization request is denied: logs it, reports false to the
 * fragment's optional callback, then removes the fragment.
 */
package unnamed

import com.dorbebex.health.library.util.BackstageProtectionUtil.IgnoreBatteryFragment

class IgnoreBatteryDeniedLambda(private val fragment: IgnoreBatteryFragment) : Function0<Unit> {
    override fun invoke() {
        AppLogger.i("IgnoreBatteryFragment", "requestIgnoreBatteryOptimization() denied")
        fragment.callBack?.invoke(false)
        fragment.removeFragment()
    }

}
