package unnamed;

import android.app.Activity;

import com.hihonor.android.support.ui.fragment.SearchFragment;

/** A search fragment's cancel button closes the activity this holds. */
public class SearchCancelHandler implements SearchFragment.CancelCallback {
    public final Activity activity;

    public SearchCancelHandler(Activity activity) {
        this.activity = activity;
    }
}
