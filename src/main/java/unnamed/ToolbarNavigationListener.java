package unnamed;

import android.app.Activity;
import android.view.View;

/** The toolbar's back arrow (kind 0): goes back as the back key does. */
public final class ToolbarNavigationListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ToolbarNavigationListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
