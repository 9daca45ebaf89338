package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

/** The help SDK's app-wide network watch, registered once when it starts: keeps NetworkUtils.connected. */
public final class NetworkUtil {
    public static boolean registered;

    private NetworkUtil() {
    }

    public static final class DefaultNetworkCallback extends ConnectivityManager.NetworkCallback {
        public static volatile DefaultNetworkCallback instance;

        @Override
        public void onAvailable(Network network) {
            NetworkUtils.connected = true;
        }

        @Override
        public void onLost(Network network) {
            NetworkUtils.connected = false;
        }
    }
}
