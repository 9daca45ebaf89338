package unnamed;

import android.view.View;

import com.hihonor.android.support.ui.fragment.SearchFragment;

/**
 * While the search box has focus the recent queries and the cancel button show and the page body
 * steps aside; when it loses focus the body comes back.
 */
public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    private final SearchFragment fragment;

    public SearchFocusChangeListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            boolean hasHistory = fragment.searchHistoryStore != null && !fragment.searchHistoryStore.getHistory().isEmpty();
            fragment.historyPanel.setVisibility(hasHistory ? View.VISIBLE : View.GONE);
            fragment.cancelButton.setVisibility(View.VISIBLE);
            if (fragment.stateListener != null) {
                fragment.stateListener.onHistoryCleared();
            }
        } else {
            fragment.historyPanel.setVisibility(View.GONE);
            fragment.cancelButton.setVisibility(fragment.showCancel ? View.VISIBLE : View.GONE);
            if (fragment.stateListener != null) {
                fragment.stateListener.onHistoryChanged();
            }
        }
    }
}
