/*
 * Gives static access to an OutcomeReceiver cast and to the ContentInfo.Builder constructor.
 */
package unnamed;

import android.content.ClipData;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;

public final class ApiCompatHelper {
    /**
     * Unchecked cast, so a non-OutcomeReceiver argument throws ClassCastException.
     */
    public static OutcomeReceiver asOutcomeReceiver(Object obj) {
        return (OutcomeReceiver) obj;
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }
}
