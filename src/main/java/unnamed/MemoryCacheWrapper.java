/*
 * Combines a strong and a weak memory cache behind Coil's MemoryCache interface. Lookups try the
 * strong cache first and fall back to the weak one, while writes go only to the strong cache.
 * Removal, trimming, clearing and key listing touch both caches, whereas size and max size report
 * the strong cache alone.
 */
package unnamed;

import coil.memory.MemoryCache;
import coil.memory.StrongMemoryCache;
import coil.memory.WeakMemoryCache;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public final class MemoryCacheWrapper implements MemoryCache {
    public final StrongMemoryCache primaryCache;
    public final WeakMemoryCache secondaryCache;

    public MemoryCacheWrapper(StrongMemoryCache primaryCache, WeakMemoryCache secondaryCache) {
        this.primaryCache = primaryCache;
        this.secondaryCache = secondaryCache;
    }

    @Override
    public final MemoryCache.Value get(MemoryCache.Key key) {
        MemoryCache.Value value = this.primaryCache.get(key);
        if (value == null) {
            return this.secondaryCache.get(key);
        }
        return value;
    }

    @Override
    public final void set(MemoryCache.Key key, MemoryCache.Value value) {
        // Key and value extras are copied into unmodifiable LinkedHashMaps, so later changes to
        // the caller's maps don't reach the stored entry and their order is kept.
        this.primaryCache.set(new MemoryCache.Key(key.getKey(), Collections.unmodifiableMap(new LinkedHashMap<>(key.getExtras()))), value.getBitmap(), Collections.unmodifiableMap(new LinkedHashMap<>(value.getExtras())));
    }

    @Override
    public final void trimMemory(int i) {
        this.primaryCache.trimMemory(i);
        this.secondaryCache.trimMemory(i);
    }

    @Override
    public final int getSize() {
        return this.primaryCache.getSize();
    }

    @Override
    public final int getMaxSize() {
        return this.primaryCache.getMaxSize();
    }

    @Override
    public final Set<MemoryCache.Key> getKeys() {
        // The LinkedHashSet lists strong-cache keys first and keeps a key held by both caches only
        // once.
        Set<MemoryCache.Key> keys = new LinkedHashSet<>(this.primaryCache.getKeys());
        keys.addAll(this.secondaryCache.getKeys());
        return keys;
    }

    @Override
    public final boolean remove(MemoryCache.Key key) {
        boolean removedPrimary = this.primaryCache.remove(key);
        // Both removals run before combining, so a key in both caches leaves each; a short-circuit
        // || would skip the weak cache.
        boolean removedSecondary = this.secondaryCache.remove(key);
        return removedPrimary || removedSecondary;
    }

    @Override
    public final void clear() {
        this.primaryCache.clearMemory();
        this.secondaryCache.clearMemory();
    }
}
