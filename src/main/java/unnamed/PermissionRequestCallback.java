/*
 * Callback that stores every result in DisplayUtils.cachedWidth and, only when the result is 3,
 * calls DisplayUtils.setHorizontalPadding with the held activity and grant results.
 */
package unnamed;

import android.app.Activity;

public final class PermissionRequestCallback implements MemberCardUtils.Callback {
    public final Activity activity;
    public final int[] grantResults;

    public PermissionRequestCallback(Activity activity, int[] grantResults) {
        this.activity = activity;
        this.grantResults = grantResults;
    }

    @Override
    public final void onResult(int result) {
        DisplayUtils.cachedWidth = result;
        if (3 == result) {
            DisplayUtils.setHorizontalPadding(this.activity, this.grantResults);
        }
    }
}
