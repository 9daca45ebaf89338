/*
 * Process-wide static containers: four hash maps, one array-map cache and one list. All callers
 * share them, and none of them is synchronized.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class ViewCaches {
    public static final HashMap viewCache = new HashMap();
    public static final HashMap shadowCache = new HashMap();
    public static final HashMap layoutCache = new HashMap();
    public static final HashMap propCache = new HashMap();
    public static final ArrayMapCache sharedMap = new ArrayMapCache();
    public static final ArrayList pendingList = new ArrayList();
}
