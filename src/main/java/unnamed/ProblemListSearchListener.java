package unnamed;

import android.content.Intent;

import com.hihonor.android.support.ui.ProblemListActivity;
import com.hihonor.android.support.ui.SearchResultActivity;
import com.hihonor.android.support.ui.fragment.SearchFragment;

/** A query submitted on a problem list opens the search results for it. */
public final class ProblemListSearchListener implements SearchFragment.OnSearchListener {
    private final ProblemListActivity activity;
    private final SearchFragment fragment;

    public ProblemListSearchListener(ProblemListActivity activity, SearchFragment fragment) {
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
