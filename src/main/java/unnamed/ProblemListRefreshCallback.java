package unnamed;

import com.hihonor.android.support.ui.ProblemListActivity;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

/**
 * A pull on the problem list loads its first page again; the pull ends with the next answer
 * (ProblemListActivity.onRoutesChanged).
 */
public final class ProblemListRefreshCallback implements HwSwipeRefreshLayout.Callback {
    private final ProblemListActivity activity;

    public ProblemListRefreshCallback(ProblemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshStart() {
        activity.pullFresh = true;
        activity.pageNum = 1;
        activity.loadPage();
    }
}
