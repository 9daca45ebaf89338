/*
 * Sets a notification's locus id; Notification.Builder.setLocusId needs API level 29 or later.
 */
package unnamed;

import android.app.Notification;
import android.content.LocusId;

public final class LocusIdHelper {
    public static void setLocusId(Notification.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }
}
