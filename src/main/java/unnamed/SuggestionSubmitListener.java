package unnamed;

import android.view.View;
import android.widget.Toast;

import com.dorbebex.research.R;
import com.hihonor.android.support.ui.SuggestionsActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The suggestion page's submit: a type and at least 10 characters of details are needed, and the
 * same type and text are not sent twice. The server's answer reaches the page's onRoutesChanged.
 */
public final class SuggestionSubmitListener implements View.OnClickListener {
    private static final int MIN_DETAILS = 10;

    private final SuggestionsActivity activity;

    public SuggestionSubmitListener(SuggestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int type = activity.getFeedbackType();
        String details = activity.detailsEdit.getText().toString().trim();
        if (type == SuggestionsActivity.DEFAULT_VALUE - 1) {
            Toast.makeText(activity, R.string.support_suggest_type_needed, Toast.LENGTH_SHORT).show();
            return;
        }
        if (details.length() < MIN_DETAILS) {
            Toast.makeText(activity, activity.getString(R.string.support_suggest_details_hint, MIN_DETAILS),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        int hash = activity.contentHash();
        if (hash == activity.submitState) {
            activity.showSubmitSuccess();
            return;
        }
        activity.submittedState = hash;
        activity.submitButton.setEnabled(false);
        new SubmitTask(activity, type, details).execute();
    }

    /** Sends one suggestion to the support server of the support config. */
    private static final class SubmitTask extends BaseAsyncTask<SubmitResponse> {
        private final int type;
        private final String details;

        SubmitTask(SuggestionsActivity activity, int type, String details) {
            super(activity, null, new java.util.ArrayList<>());
            this.type = type;
            this.details = details;
        }

        @Override
        public Boolean isSameHash(Integer hash) {
            return false;
        }

        @Override
        public void updateHash(Integer hash) {
        }

        @Override
        public void request() {
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("content", details);
            params.put("appCode", GlobalConfig.appCode);
            params.put("countryCode", GlobalConfig.countryCode);
            SupportUserInfo user = CacheDirProvider.userInfo;
            params.put("userId", user == null ? null : user.getUserId());
            try {
                SubmitResponse<?> response = ApiClient.create(GlobalConfig.getRegion()).submitSuggestion(params).execute().body();
                if (response != null) {
                    addItemsIntoContent(Collections.singletonList(response));
                }
            } catch (Exception e) {
                android.util.Log.e("SuggestionsActivity", "submit error: " + e);
            }
        }
    }
}
