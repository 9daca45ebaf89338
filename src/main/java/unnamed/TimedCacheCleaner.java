/*
 * Keeps a static map from keys to SystemClock.elapsedRealtime timestamps and prunes it. Stale keys
 * are gathered in one pass and removed in a second, so the map is never changed while its entry
 * set is being iterated.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TimedCacheCleaner {
   public static final HashMap timestamps = new HashMap();

   // Drops every entry whose timestamp is more than a minute old.
   public static void pruneStaleEntries() {
      long now = SystemClock.elapsedRealtime();
      ArrayList staleKeys = new ArrayList(timestamps.size());
      Iterator iterator = timestamps.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         // The comparison is strict, so an entry exactly 60000 ms old is kept. Values must be
         // Long.
         if (now - (Long)entry.getValue() > 60000L) {
            staleKeys.add(entry.getKey());
         }
      }

      iterator = staleKeys.iterator();

      while(iterator.hasNext()) {
         // Keys must be Strings, or this cast throws ClassCastException.
         timestamps.remove((String)iterator.next());
      }

   }
}
