package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The help search's recent queries, newest first, kept as a JSON list in the SDK's preferences. */
public final class SearchHistoryPrefs {
    private static final String PREFS = "support_sdk_search_history";
    private static final String KEY = "history";

    private SearchHistoryPrefs() {
    }

    public static void save(Context context, List<String> history) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, new Gson().toJson(history)).apply();
    }

    public static List<String> load(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        List<String> history = json == null ? null : new Gson().fromJson(json, new TypeToken<List<String>>() { }.getType());
        return history == null ? new ArrayList<>() : history;
    }
}
