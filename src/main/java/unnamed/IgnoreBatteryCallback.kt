/*
 * Fills a PermissionCallbacks with granted and denied handlers, each bound to the
 * IgnoreBatteryFragment given at construction.
 */
package unnamed

import com.dorbebex.health.library.util.BackstageProtectionUtil.IgnoreBatteryFragment

/**
 * <pre>
 *     Description  : 设置权限被授予或拒绝时执行的回调
 * </pre>
 */
class IgnoreBatteryCallback(private val fragment: IgnoreBatteryFragment) : Function1<PermissionCallbacks, Unit> {
    override fun invoke(callbacks: PermissionCallbacks) {
        callbacks.onGranted = IgnoreBatteryGrantedAction(fragment) // 设置权限授予回调
        callbacks.onDenied = IgnoreBatteryDeniedLambda(fragment) // 设置权限拒绝回调
    }
}
