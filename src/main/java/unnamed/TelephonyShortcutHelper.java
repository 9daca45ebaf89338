/*
 * Thin static wrappers. One sets the long-lived flag on a ShortcutInfo builder. The other returns
 * only the CDMA entries from a SignalStrength.
 */
package unnamed;

import android.content.pm.ShortcutInfo;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.SignalStrength;

import java.util.List;

public final class TelephonyShortcutHelper {
    public static void setLongLived(ShortcutInfo.Builder builder, boolean longLived) {
        builder.setLongLived(longLived);
    }

    public static List getCdmaSignalStrengths(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthCdma.class);
    }
}
