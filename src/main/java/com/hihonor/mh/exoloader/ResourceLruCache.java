/*
 * LRU cache of NullableResultSource values keyed by string that calls release() on a value when
 * the cache evicts it to stay within maxSize.
 */
package com.hihonor.mh.exoloader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import unnamed.NullableResultSource;

/**
 * Lru缓存
 */
class ResourceLruCache extends LruCache<String, NullableResultSource> {
    ExoLoader outer;

    public ResourceLruCache(ExoLoader outer, int maxSize) {
        super(maxSize);
    }

    @Override
    public void entryRemoved(boolean evicted, @NonNull String key,
                                @NonNull NullableResultSource oldValue,
                                @Nullable NullableResultSource newValue) {
        // evicted is true only for removals that free space; a value replaced by put or removed
        // explicitly is not released here.
        if (evicted) {
            oldValue.release();
        }
        super.entryRemoved(evicted, key, oldValue, newValue);
    }
}
