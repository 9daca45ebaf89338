/*
 * Entry-typed ValueIterator subclass whose constructor passes null to the base.
 */
package unnamed;

import java.util.Map;

public final class EntryList extends ValueIterator<Map.Entry<Object, Object>, Object> {
    protected EntryList() {
        super(null);
    }
}
