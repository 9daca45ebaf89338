// Stand-in for the Xiaomi MiPush SDK's client entry, under the obfuscated name the first commit
// calls (com.xiaomi.mipush.sdk.b): the app context, argument checks, and the alias commands. The
// MiPush channel can't be reached here; an alias set or unset is kept in this app's preferences.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class b {
    public static Context a;

    /** Turns the notification bar of the channel off; there is no channel bar here. */
    public static void a() {
    }

    public static void f(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("param " + name + " is not nullable");
        }
    }

    /** Runs an alias command ("set-alias" / "unset-alias") for the alias. */
    public static void w(Context context, String command, String alias, String category) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE);
        if ("set-alias".equals(command)) {
            prefs.edit().putString("alias", alias).apply();
        } else if ("unset-alias".equals(command) && alias != null && alias.equals(prefs.getString("alias", null))) {
            prefs.edit().remove("alias").apply();
        }
    }
}
