package unnamed;

import com.hihonor.android.support.ui.BaseActivity;

/**
 * Runs on the support screen's UI thread: stores the new network state and shows the network tip
 * or the page body.
 */
public final class NetworkStateNotifier implements Runnable {
    private final NetworkUtils.NetworkChangeCallback callback;
    private final boolean available;

    public NetworkStateNotifier(NetworkUtils.NetworkChangeCallback callback, boolean available) {
        this.callback = callback;
        this.available = available;
    }

    @Override
    public void run() {
        BaseActivity activity = callback.activityRef == null ? null : callback.activityRef.get();
        if (activity == null) {
            return;
        }
        activity.setNetworkAvailable(available);
        activity.updateNetworkTip();
    }
}
