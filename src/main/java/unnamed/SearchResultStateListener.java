package unnamed;

import android.view.View;

import com.hihonor.android.support.ui.SearchResultActivity;

/** While the search history shows, the results hide beneath it. */
public final class SearchResultStateListener implements com.hihonor.android.support.ui.fragment.SearchFragment.SearchStateListener {
    private final SearchResultActivity activity;

    public SearchResultStateListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHistoryChanged() {
        activity.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHistoryCleared() {
        activity.recyclerView.setVisibility(View.INVISIBLE);
    }
}
