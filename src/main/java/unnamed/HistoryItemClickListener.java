package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hihonor.android.support.ui.fragment.SearchFragment;

/** A tapped recent query is searched again, as if typed and submitted. */
public final class HistoryItemClickListener implements OnItemClickListener {
    private final SearchFragment fragment;

    public HistoryItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        fragment.searchView.setQuery((String) adapter.getItem(position), true);
    }
}
