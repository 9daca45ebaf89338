/*
 * A live set view of a map's keys. Membership, emptiness and size are answered by the backing map,
 * so they follow any later change to it.
 */
package unnamed;

import com.google.j2objc.annotations.Weak;

import java.util.Map;

public class MapKeySet<K, V> extends SetUtils.BaseSet<K> {

    @Weak
    public final Map<K, V> map;

    public MapKeySet(Map<K, V> map) {
        // A null map throws NullPointerException here.
        map.getClass();
        this.map = map;
    }

    @Override
    public final boolean contains(Object o) {
        return this.map.containsKey(o);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
