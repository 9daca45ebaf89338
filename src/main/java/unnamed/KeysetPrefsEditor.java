/*
 * Opens a SharedPreferences editor for a named keyset through the application context. A null
 * preferences file name selects the default shared preferences, and otherwise the named file is
 * opened with mode 0 (private).
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class KeysetPrefsEditor {
    public final SharedPreferences.Editor editor;
    public final String keysetName;

    public KeysetPrefsEditor(Context context, String keysetName, String prefFileName) {
        if (keysetName != null) {
            this.keysetName = keysetName;
            context = context.getApplicationContext();
            if (prefFileName == null) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                this.editor = preferences.edit();
            } else {
                SharedPreferences preferences = context.getSharedPreferences(prefFileName, 0);
                this.editor = preferences.edit();
            }
            return;
        }
        // A null keysetName is rejected before any preferences are opened.
        throw new IllegalArgumentException("keysetName cannot be null");
    }
}
