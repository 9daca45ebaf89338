/*
 * On denied location permissions, logs and calls LocalManager's callback with "" and 1.
 */
package unnamed

/**
 * 权限被拒绝回调
 */
class LocationDeniedCallback(val localManager: LocalManager) : (List<String>) -> Unit {
    override fun invoke(permissions: List<String>) {
        AppLogger.logInfo("LocalManager", "定位权限被拒绝")
        localManager.mCallback.invoke("", 1)
    }

}
