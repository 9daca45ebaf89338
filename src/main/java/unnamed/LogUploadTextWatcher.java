/*
 * Keeps the log-upload screen's character counter in step with its text field. After each edit it
 * shows the trimmed length out of 300 and turns the counter red once that limit is reached.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.hihonor.android.support.ui.LogUploadActivity;
import com.dorbebex.research.R;

public final class LogUploadTextWatcher implements TextWatcher {
    public final LogUploadActivity activity;

    public LogUploadTextWatcher(LogUploadActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        // Length is measured after trimming, so leading and trailing spaces do not count; for
        // example "  ab " shows 2/300.
        int length = s.toString().trim().length();
        LogUploadActivity logUploadActivity = this.activity;
        // The red color starts at exactly 300. The watcher only colors the counter and does not
        // cut the text.
        if (length >= 300) {
            logUploadActivity.counterText.setTextColor(logUploadActivity.getResources().getColor(R.color.magic_functional_red));
        } else {
            logUploadActivity.counterText.setTextColor(logUploadActivity.getResources().getColor(R.color.magic_color_text_tertiary));
        }
        logUploadActivity.counterText.setText(length + "/300");
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
