package unnamed;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hihonor.android.support.ui.ProblemListActivity;

/** Reaching the problem list's footer asks for its next page. */
public final class ProblemListLoadMoreListener implements OnLoadMoreListener {
    public final ProblemListActivity activity;

    public ProblemListLoadMoreListener(ProblemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.pageNum++;
        activity.loadPage();
    }
}
