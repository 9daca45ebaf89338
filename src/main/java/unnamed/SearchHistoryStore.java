package unnamed;

import android.content.Context;

import java.util.List;

/** The search fragment's recent queries: read from the preferences once, then kept in memory. */
public final class SearchHistoryStore {
    public final Storage storage;
    public List<String> history;

    public SearchHistoryStore(Context context) {
        this.storage = new Storage(context);
    }

    public List<String> getHistory() {
        if (history == null) {
            history = SearchHistoryPrefs.load(storage.context);
        }
        return history;
    }

    /** Where the history is kept: the application context its preferences belong to. */
    public static final class Storage {
        public final Context context;

        Storage(Context context) {
            this.context = context;
        }
    }
}
