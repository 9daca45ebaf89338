package unnamed;

import android.view.View;

import com.hihonor.android.support.ui.ProblemListActivity;
import com.hihonor.android.support.ui.fragment.SearchFragment;

/** While the search history shows, the problem list hides beneath it. */
public final class ProblemListSearchStateListener implements SearchFragment.SearchStateListener {
    private final ProblemListActivity activity;

    public ProblemListSearchStateListener(ProblemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHistoryChanged() {
        activity.swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHistoryCleared() {
        activity.swipeRefreshLayout.setVisibility(View.INVISIBLE);
    }
}
