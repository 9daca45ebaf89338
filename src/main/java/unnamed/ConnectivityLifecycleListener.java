/*
 * Ties a connectivity listener to a lifecycle. onStart adds the listener to the shared
 * ConnectivityReceiver for the application context and calls register. onStop removes it and
 * unregisters the framework network callback once no listeners remain. Both steps lock the
 * receiver, so list changes and the isRegistered flag stay consistent across threads.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public final class ConnectivityLifecycleListener implements LifecycleObserver {

    public final Context appContext;

    public final LifecycleObserver.Listener listener;

    public ConnectivityLifecycleListener(@NonNull Context context, @NonNull RequestManager.ConnectivityListener listener) {
        // The application context keeps the shared receiver from holding on to a shorter-lived
        // context such as an activity.
        appContext = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void onStart() {
        final ConnectivityReceiver connectivityMonitor = ConnectivityReceiver.get(appContext);
        final LifecycleObserver.Listener l = listener;
        synchronized (connectivityMonitor) {
            connectivityMonitor.listeners.add(l);
            connectivityMonitor.register();
        }
    }

    @Override
    public void onStop() {
        final ConnectivityReceiver connectivityMonitor = ConnectivityReceiver.get(appContext);
        final LifecycleObserver.Listener l = listener;
        synchronized (connectivityMonitor) {
            connectivityMonitor.listeners.remove(l);
            // Unregisters only when the last listener leaves. With two listeners, one stop keeps
            // the callback registered.
            if (connectivityMonitor.isRegistered && connectivityMonitor.listeners.isEmpty()) {
                final ConnectivityReceiver.FrameworkMonitor callbackHolder = connectivityMonitor.monitor;
                callbackHolder.connectivityManager.get().unregisterNetworkCallback(callbackHolder.networkCallback);
                // Cleared to match the callback having just been removed.
                connectivityMonitor.isRegistered = false;
            }
        }
    }

    @Override
    public void onDestroy() {}
}
