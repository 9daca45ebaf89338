/*
 * Wraps one SharedPreferences file named by the tag. A static, unsynchronised cache holds one
 * shared instance for the file "spUtils". Reads return defaultValue when the key is absent.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import java.util.HashMap;

@SuppressLint("ApplySharedPref")
public final class PreferenceStore {
    public static final HashMap cache = new HashMap<>();
    public final SharedPreferences preferences;

    public PreferenceStore(String tag) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to the app.
        preferences = com.blankj.utilcode.util.Utils.getApp().getSharedPreferences(tag, 0);
    }

    /** The store of the default file, made once and then taken from the cache. */
    @SuppressWarnings("unchecked")
    public static PreferenceStore getInstance() {
        PreferenceStore store = (PreferenceStore) cache.get("spUtils");
        if (store == null) {
            store = new PreferenceStore("spUtils");
            cache.put("spUtils", store);
        }
        return store;
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static void putLong(PreferenceStore store, String key, long value) {
        // apply() updates memory at once and writes to disk in the background, so a getLong right
        // after already sees the value.
        store.preferences.edit().putLong(key, value).apply();
    }
}
