/*
 * One static shared instance holding a single mutable, unsynchronized hash set.
 */
package unnamed;

import java.util.HashSet;

public final class SharedSetHolder {
    public static final SharedSetHolder INSTANCE = new SharedSetHolder();
    public final HashSet items = new HashSet();
}
