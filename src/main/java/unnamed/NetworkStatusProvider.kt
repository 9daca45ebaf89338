package unnamed

/** Tells whether the device is online (NetworkMonitor; PushUtils always answers yes) and stops watching. */
interface NetworkStatusProvider {
    fun isNetworkAvailable(): Boolean

    fun shutdown()

    fun interface Callback {
        fun onNetworkStatusChanged(isOnline: Boolean)
    }
}
