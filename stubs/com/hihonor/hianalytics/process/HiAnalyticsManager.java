package com.hihonor.hianalytics.process;

import android.content.Context;

/**
 * Stand-in for the vendor HiAnalytics SDK's manager (an outside analytics SDK, not served).
 * It keeps the context, environment and DB cache size the app sets; nothing is sent anywhere.
 */
public final class HiAnalyticsManager {
    private static final Settings SETTINGS = new Settings();

    public static Settings a() {
        return SETTINGS;
    }

    /** The SDK-wide settings. */
    public static final class Settings {
        public Context context;
        public int env;
        /** DB cache size. */
        public int m;
        public boolean applied;

        public void b(Context context, int env) {
            this.context = context;
            this.env = env;
        }

        /** Applies the settings made so far. */
        public void a() {
            applied = true;
        }
    }
}
