/*
 * Keeps string values for account keys in a private SharedPreferences file, with one shared
 * instance created through getInstance. write passes each value through c.b before storing it.
 * read passes stored values through c.a, except for the key "rkey", which comes back as stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class AccountStore {
    /**
     * Set by the first getInstance call, and later calls ignore their Context argument.
     */
    public static AccountStore instance;
    public final SharedPreferences prefs;
    public final Context appContext;

    public AccountStore(Context context) {
        this.prefs = context.getSharedPreferences("HonorAccount", 0);
        this.appContext = context.getApplicationContext();
    }

    public static synchronized AccountStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountStore(context);
        }
        return instance;
    }

    public final String read(String key) {
        String value = "";
        if (prefs != null) {
            value = prefs.getString(key, "");
        }
        // The refresh key is stored unencrypted
        if (key.equals("rkey")) {
            return value;
        }
        String decodeString = com.hihonor.honorid.core.encrypt.c.a(this.appContext, value);
        // When c.a yields an empty string, the raw stored string is returned instead.
        if (!TextUtils.isEmpty(decodeString)) {
            return decodeString;
        }
        return value;
    }

    public final void write(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            String text = com.hihonor.honorid.core.encrypt.c.b(this.appContext, value);
            // commit writes synchronously on the calling thread, and its boolean result is not
            // checked.
            editor.putString(key, text).commit();
        }
    }

    public final void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            editor.remove(key).commit();
        }
    }
}
