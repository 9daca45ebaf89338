package unnamed;

import android.app.Activity;

/** Closes a page once posted work is due (the suggestion page after its success toast). */
public final class ActivityFinishRunnable implements Runnable {
    private final Activity activity;

    public ActivityFinishRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
