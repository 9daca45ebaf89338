/*
 * Holder for a web activity used as the context, a pair of coordinates and a label, handed to
 * other code through the MapDialogClickListener type.
 */
package unnamed;

import android.content.Context;

import com.hihonor.membercard.ui.webview.McCommonWebActivity;

public final class WebLaunchParams implements MapDialogClickListener {
    public final Context context;
    public final double startX;
    public final double startY;
    public final String label;

    public WebLaunchParams(double d, double d2, McCommonWebActivity mcCommonWebActivity, String str) {
        this.context = mcCommonWebActivity;
        this.startX = d;
        this.startY = d2;
        this.label = str;
    }
}
