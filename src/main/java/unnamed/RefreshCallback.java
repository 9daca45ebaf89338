package unnamed;

import com.hihonor.android.support.ui.HomeActivity;
import com.hihonor.android.support.ui.fragment.UpdatableFragment;

/**
 * A pull on the help home reloads every section; the pull ends once the last section has
 * reported (HomeActivity.onRoutesChanged).
 */
public final class RefreshCallback implements com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout.Callback {
    private final HomeActivity activity;

    public RefreshCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshStart() {
        if (activity.updatableFragments == null || activity.updatableFragments.isEmpty()) {
            activity.swipeRefreshLayout.notifyRefreshStatusEnd();
            return;
        }
        activity.refreshPending = true;
        activity.emptyCount = 0;
        activity.loadedCount = 0;
        for (UpdatableFragment fragment : activity.updatableFragments.values()) {
            fragment.loadData();
        }
    }
}
