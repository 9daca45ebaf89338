/*
 * Parameterless action that logs the grant, passes true to the fragment's callback if one is set,
 * and only then removes the fragment.
 */
package unnamed

import com.dorbebex.health.library.util.BackstageProtectionUtil.IgnoreBatteryFragment

internal class IgnoreBatteryGrantedAction(
    private val fragment: IgnoreBatteryFragment,
) : () -> Unit {
    override fun invoke() {
        AppLogger.logInfo(
            tag = "IgnoreBatteryFragment",
            infoMessage = "requestIgnoreBatteryOptimization() granted",
        )
        fragment.callBack?.invoke(true)
        fragment.removeFragment()
    }
}
