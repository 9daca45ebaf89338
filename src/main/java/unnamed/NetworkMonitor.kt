/*
 * Tracks whether any network offers internet access and reports changes to the supplied callback.
 * The constructor registers a callback for internet-capable networks. Its available and lost
 * events recompute the overall state through notifyNetworkState, and shutdown unregisters that
 * callback. isNetworkAvailable gives the same answer on demand, by querying capabilities only.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
class NetworkMonitor(
    val connectivityManager: ConnectivityManager,
    val callback: NetworkStatusProvider.Callback
) : NetworkStatusProvider {

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyNetworkState(this@NetworkMonitor, network, true)
        }

        override fun onLost(network: Network) {
            notifyNetworkState(this@NetworkMonitor, network, false)
        }
    }

    companion object {
        /**
         * Reports true as soon as any network qualifies. For example, if wifi is lost but cellular
         * still has internet capability, the result is true.
         */
        fun notifyNetworkState(
            provider: NetworkMonitor,
            network: Network?,
            isAvailable: Boolean
        ) {
            val networks = provider.connectivityManager.allNetworks
            var hasInternet = false
            for (candidate in networks) {
                // The network named in the event is judged by the event itself, not by its queried
                // capabilities. A lost network therefore counts as down even while it is still
                // listed.
                val hasNetwork = if (candidate == network) {
                    isAvailable
                } else {
                    // Null capabilities count as no internet.
                    val capabilities = provider.connectivityManager.getNetworkCapabilities(candidate)
                    capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                }
                if (hasNetwork) {
                    hasInternet = true
                    break
                }
            }
            provider.callback.onNetworkStatusChanged(hasInternet)
        }
    }

    override fun isNetworkAvailable(): Boolean {
        return connectivityManager.allNetworks.any { network ->
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        }
    }

    /**
     * After this call, no further available or lost events reach the callback.
     */
    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
    }
}
