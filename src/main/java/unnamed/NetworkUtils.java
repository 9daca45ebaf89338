/*
 * Checks whether an active network is available. A callback that holds an activity only weakly
 * relays network gain and loss to that activity's UI thread.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.hihonor.android.support.ui.BaseActivity;

import java.lang.ref.WeakReference;

public final class NetworkUtils {
    public static boolean connected;

    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or it is not available; a missing
        // ConnectivityManager also gives false above.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    public static final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback
    {
        /**
         * Weak, so the callback does not keep the activity from being collected;
         * dispatchAvailability checks it on each event.
         */
        public WeakReference<BaseActivity> activityRef;
        public static volatile NetworkChangeCallback instance;

        public final void dispatchAvailability(boolean available) {
            // The notifier is posted to the activity's UI thread only while the activity is still
            // referenced and not destroyed; otherwise the change is dropped.
            if ((activityRef != null) && (activityRef.get() != null) && (!activityRef.get().isDestroyed())) {
                activityRef.get().runOnUiThread(new NetworkStateNotifier(this, available));
            }
        }

        @Override
        public final void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            dispatchAvailability(true);
        }

        @Override
        public final void onLost(@NonNull Network network) {
            super.onLost(network);
            dispatchAvailability(false);
        }
    }
}
