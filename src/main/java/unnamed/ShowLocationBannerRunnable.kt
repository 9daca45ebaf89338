package unnamed

// Shows the location permission's banner for DeviceConnectPermissionHandler. The other kinds of the merged
// runnable were library lambdas (Room, WorkManager, the bottom button layout, the gesture handler),
// now the libraries' own.
class ShowLocationBannerRunnable(@JvmField val target: Any?, @JvmField val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            else -> {
                val permissionRequester2 = target as DeviceConnectPermissionHandler
                permissionRequester2.permissionLayout =
                    PermissionBanner.PermissionBannerFactory.showBanner(permissionRequester2.activity, "LOCATION")
            }
        }
    }
}
