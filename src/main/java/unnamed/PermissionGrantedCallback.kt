/*
 * Runs after location permission is granted; it logs this and registers the manager's location
 * callback with its helper.
 */
package unnamed

class PermissionGrantedCallback(
    private val localManager: LocalManager
) : () -> Unit {

    override fun invoke() {
        AppLogger.logInfo("LocalManager", "定位权限通过")
        localManager.localHelper.registerCallback(localManager.mCallback)
    }
}
