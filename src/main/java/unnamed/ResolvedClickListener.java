package unnamed;

import android.view.View;

import com.hihonor.android.support.ui.WebViewActivity;

/** "Solved" under an article: scores it RESOLVED, hides the question and thanks the reader. */
public final class ResolvedClickListener implements View.OnClickListener {
    private final WebViewActivity activity;
    private final View feedbackView;

    public ResolvedClickListener(WebViewActivity activity, View feedbackView) {
        this.activity = activity;
        this.feedbackView = feedbackView;
    }

    @Override
    public void onClick(View view) {
        if (activity.feedbackSubmitted) {
            return;
        }
        activity.feedbackSubmitted = true;
        activity.submitScore(CommentLogReportTask.RESOLVED);
        feedbackView.setVisibility(View.GONE);
        activity.feedbackTips.setVisibility(View.VISIBLE);
    }
}
