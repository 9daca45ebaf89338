/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): its preference file.
 */
package unnamed;

import android.content.Context;

public final class SharedPreferenceUtil {
    private SharedPreferenceUtil() {
    }

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences("HonorIdSdk", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
