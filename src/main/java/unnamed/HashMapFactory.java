/*
 * Builds HashMaps from fixed numbers of key-value pairs, and offers a one-shot builder whose map
 * stops accepting entries once built. The pair helpers put entries in argument order, so a
 * repeated key keeps its last value.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

public final class HashMapFactory {

    /**
     * The mutable flag guards the map: put and build work only while it is true, and build sets it
     * to false.
     */
    public static final class MapBuilder<K, V> {
        public final HashMap map = new HashMap();
        public boolean mutable = true;

        /**
         * Returns the builder's own map, not a copy; a second build throws, as does any put after
         * the first build.
         */
        public final HashMap build() {
            if (!this.mutable) {
                throw new IllegalStateException("Underlying map has already been built");
            }
            this.mutable = false;
            return this.map;
        }

        public final void put(Object k, Serializable v) {
            if (this.mutable) {
                this.map.put(k, v);
                return;
            }
            throw new IllegalStateException("Underlying map has already been built");
        }
    }

    /**
     * Example: newMapOf2Pairs("a", 1, "a", 2) gives a one-entry map holding "a" mapped to 2.
     */
    public static HashMap newMapOf2Pairs(String k, Serializable v, String k2, Serializable v2) {
        HashMap hashMap = new HashMap();
        hashMap.put(k, v);
        hashMap.put(k2, v2);
        return hashMap;
    }

    public static HashMap newMapOf3Pairs(String k, Serializable v, String k2, Serializable v2, String k3,
            Serializable v3) {
        HashMap hashMap = new HashMap();
        hashMap.put(k, v);
        hashMap.put(k2, v2);
        hashMap.put(k3, v3);
        return hashMap;
    }

    /**
     * Unlike the other helpers, this one accepts any Object as a key or value.
     */
    public static HashMap newMapOf4Pairs(Object k, Object v, Object k2, Object v2, Object k3, Object v3, Object k4,
            Object v4) {
        HashMap hashMap = new HashMap();
        hashMap.put(k, v);
        hashMap.put(k2, v2);
        hashMap.put(k3, v3);
        hashMap.put(k4, v4);
        return hashMap;
    }

    public static HashMap newMapOf5Pairs(String k, Serializable v, String k2, Serializable v2, String k3,
            Serializable v3, String k4, Serializable v4, String k5, Serializable v5) {
        HashMap hashMap = new HashMap();
        hashMap.put(k, v);
        hashMap.put(k2, v2);
        hashMap.put(k3, v3);
        hashMap.put(k4, v4);
        hashMap.put(k5, v5);
        return hashMap;
    }

    public static HashMap newMapOfSinglePair(String k, Object v) {
        HashMap hashMap = new HashMap();
        hashMap.put(k, v);
        return hashMap;
    }
}
