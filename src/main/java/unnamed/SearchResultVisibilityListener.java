/*
 * Shows or hides the activity's button panel, refresh layout and no-result view as the search
 * history changes. The values 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.support.ui.HomeActivity;
import com.hihonor.android.support.ui.fragment.SearchFragment;
import com.dorbebex.research.R;

public final class SearchResultVisibilityListener implements SearchFragment.SearchStateListener {
    public final HomeActivity activity;
    public final View noResultView;

    public SearchResultVisibilityListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
        // Looked up once at construction, so the activity's layout must already contain this view.
        this.noResultView = homeActivity.findViewById(R.id.no_result_found);
    }

    @Override
    public final void onHistoryChanged() {
        HomeActivity homeActivity = this.activity;
        // The panel is shown only if it exists and is currently INVISIBLE. A GONE panel stays
        // gone.
        if (!(homeActivity.buttonPanel == null || homeActivity.buttonPanel.getVisibility() != 4)) {
            homeActivity.buttonPanel.setVisibility(0);
        }
        homeActivity.swipeRefreshLayout.setVisibility(0);
        View view = this.noResultView;
        // The no-result view returns only from INVISIBLE, so a GONE view stays GONE.
        if (view.getVisibility() == 4) {
            view.setVisibility(0);
        }
    }

    @Override
    public final void onHistoryCleared() {
        HomeActivity homeActivity = this.activity;
        // The panel is hidden only if it exists and is VISIBLE, using INVISIBLE so its space in
        // the layout is kept.
        if (!(homeActivity.buttonPanel == null || homeActivity.buttonPanel.getVisibility() != 0)) {
            homeActivity.buttonPanel.setVisibility(4);
        }
        homeActivity.swipeRefreshLayout.setVisibility(4);
        View view = this.noResultView;
        // A GONE no-result view is left as it is. Any other state becomes INVISIBLE.
        if (view.getVisibility() != 8) {
            view.setVisibility(4);
        }
    }
}
