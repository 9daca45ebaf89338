package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

/** Reads the function config that ConfigSpUtils.saveConfig stored for a scene; null when none is stored. */
public final class ConsentConfigStore {
    private ConsentConfigStore() {
    }

    public static ConsentConfig load(Context context, String scene) {
        if (context == null) {
            return null;
        }
        String json = context.getSharedPreferences("support_sdk_config_" + scene, 0).getString("config", null);
        if (json == null) {
            return null;
        }
        try {
            return ConfigSpUtils.gson.fromJson(json, ConsentConfig.class);
        } catch (JsonSyntaxException e) {
            Log.e("ConfigSPUtils", "stored config unreadable: " + e.getMessage());
            return null;
        }
    }
}
