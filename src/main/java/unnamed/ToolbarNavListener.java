package unnamed;

import android.app.Activity;
import android.view.View;

/** The support screens' toolbar navigation (back) button: closes the screen. */
public final class ToolbarNavListener implements View.OnClickListener {
    private final Activity activity;

    public ToolbarNavListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
