package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Connectivity of the app context: whether a network is up, and which kind. */
object ActiveNetworkUtils {
    private fun manager(): ConnectivityManager? =
        AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /** As NetworkUtils.isNetworkAvailable: an active network that is available. */
    @JvmStatic
    fun isNetworkConnected(): Boolean = manager()?.activeNetworkInfo?.isAvailable == true

    @JvmStatic
    fun isConnected(): Boolean = isNetworkConnected()

    /** Whether the active network is a cellular one. */
    @JvmStatic
    fun isMobileNetwork(): Boolean {
        val manager = manager() ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }
}
