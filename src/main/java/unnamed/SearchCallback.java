package unnamed;

import android.content.Intent;

import com.hihonor.android.support.ui.HomeActivity;
import com.hihonor.android.support.ui.SearchResultActivity;
import com.hihonor.android.support.ui.fragment.SearchFragment;

/** A query submitted on the help home opens the search results for it. */
public final class SearchCallback implements SearchFragment.OnSearchListener {
    private final HomeActivity activity;
    private final SearchFragment fragment;

    public SearchCallback(HomeActivity activity, SearchFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onQuerySubmitted(String query) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("q", query);
        activity.startActivity(intent);
        fragment.searchView.setQuery("", false);
    }
}
