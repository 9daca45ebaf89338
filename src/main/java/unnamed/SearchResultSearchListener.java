package unnamed;

import com.hihonor.android.support.ui.SearchResultActivity;
import com.hihonor.android.support.ui.fragment.SearchFragment;

/** A new query on the results page searches again in place. */
public final class SearchResultSearchListener implements SearchFragment.OnSearchListener {
    private final SearchResultActivity activity;

    public SearchResultSearchListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuerySubmitted(String query) {
        activity.query = query;
        activity.startSearch();
    }
}
