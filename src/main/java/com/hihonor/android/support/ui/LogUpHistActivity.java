package com.hihonor.android.support.ui;

import android.os.Bundle;

import com.dorbebex.research.R;

import java.util.List;

/**
 * The log upload history page that the log upload page's record icon opens. Its list of past
 * uploads (LogUpHistAdapter) waits on the swipe-row library, which no registry serves: the page
 * shows its title and that there are no records.
 */
public class LogUpHistActivity extends BaseActivity {
    @Override
    public final void setBodyVisibility(int visibility) {
        findViewById(R.id.log_up_hist).setVisibility(visibility);
    }

    @Override
    public final void onRoutesChanged(Class cls, List routes) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity_log_up_hist);
        setToolbarTitle(getString(R.string.support_log_upload_hist_title));
    }
}
