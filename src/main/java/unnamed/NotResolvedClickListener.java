package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.hihonor.android.support.ui.WebViewActivity;

/**
 * "Not solved" under an article: scores it NOT_SOLVED, hides the question and thanks the reader; with a
 * hotline number configured, the contact button appears and dials it.
 */
public final class NotResolvedClickListener implements View.OnClickListener {
    private final WebViewActivity activity;
    private final View feedbackView;

    public NotResolvedClickListener(WebViewActivity activity, View feedbackView) {
        this.activity = activity;
        this.feedbackView = feedbackView;
    }

    @Override
    public void onClick(View view) {
        if (activity.feedbackSubmitted) {
            return;
        }
        activity.feedbackSubmitted = true;
        activity.submitScore(CommentLogReportTask.NOT_SOLVED);
        feedbackView.setVisibility(View.GONE);
        activity.feedbackTips.setVisibility(View.VISIBLE);
        String hotline = GlobalConfig.getUserAccount();
        if (!TextUtils.isEmpty(hotline) && !GlobalConfig.isCorporateAccount() && !GlobalConfig.isUrlValue()) {
            activity.onlineButton.setVisibility(View.VISIBLE);
            activity.onlineButton.setOnClickListener(new HotlineDialClickListener(activity, hotline));
        }
    }
}
