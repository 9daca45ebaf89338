/*
 * Base for the entry-set view of a multimap's map view. Size, emptiness and clear go straight to
 * the backing map held by the AsMapEntries subclass. Bulk removal and retention first try the
 * superclass. If it throws UnsupportedOperationException, they fall back to removing elements one
 * at a time or to keeping only the keys of the entries this set contains.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

public abstract class EntrySetView<K, V> extends SetViews.EntrySet<Map.Entry<K, V>> {
    /**
     * Each method here casts this to AsMapEntries, so a subclass of any other type fails with
     * ClassCastException.
     */
    @Override
    public final void clear() {
        ((MapBasedMultimap.AsMap.AsMapEntries) this).outer.clear();
    }
    @Override
    public abstract boolean contains(Object o);
    @Override
    public final boolean isEmpty() {
        return ((MapBasedMultimap.AsMap.AsMapEntries) this).outer.isEmpty();
    }
    @Override
    public final boolean removeAll(Collection<?> c) {
        try {
            return super.removeAll(c);
        } catch (UnsupportedOperationException e) {
            boolean modified = false;
            for (Object k : c) {
                // Every element is passed to remove, and modified ends true if any single call
                // removed something.
                modified |= ((MapBasedMultimap.AsMap.AsMapEntries) this).remove(k);
            }
            return modified;
        }
    }
    @Override
    public final boolean retainAll(Collection<?> c) {
        try {
            return super.retainAll(c);
        } catch (UnsupportedOperationException e) {
            // initial capacity large enough to hold all keys without rehashing
            int capacity = c.size();
            if (capacity < 3) {
                // Only a negative size is rejected here; sizes 0 to 2 just get one added.
                ArgumentChecks.checkNonnegative(capacity, "expectedSize");
                capacity++;
            } else if (capacity < 1073741824) {
                // For example, 12 keys give 12 / 0.75 + 1 = 17.
                capacity = (int) (capacity / 0.75F + 1.0F);
            } else {
                capacity = Integer.MAX_VALUE;
            }
            HashSet keys = new HashSet(capacity);
            for (Object o : c) {
                // Only entries this set contains count, and their keys form the set that the key
                // view keeps.
                if (contains(o) && (o instanceof Map.Entry)) {
                    keys.add(((Map.Entry) o).getKey());
                }
            }
            // Retaining on the key set drops every map key outside keys, along with its entry.
            return ((SetViews.EntrySet) ((MapBasedMultimap.AsMap.AsMapEntries) this).outer.keySet()).retainAll(keys);
        }
    }
    @Override
    public final int size() {
        return ((MapBasedMultimap.AsMap.AsMapEntries) this).outer.size();
    }
}
