package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import java.util.HashMap;

@SuppressLint("ApplySharedPref")
public final class PreferenceStore {
    /**
     * One raw static map shared by every instance, with no synchronisation.
     */
    public static final HashMap cache = new HashMap<>();
    public final SharedPreferences preferences;

    public PreferenceStore(String tag) {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = com.blankj.utilcode.util.d.a().getSharedPreferences(tag, 0);
    }
}
