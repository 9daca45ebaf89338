/*
 * Glide LruCache capped at 500, which is 500 entries when each item has the default size of 1.
 * Each evicted entry is cast to ObjectPool1 and offered back to an ArrayDeque while holding that
 * deque's lock.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.LruCache;

import java.util.ArrayDeque;

public final class CardEntryPool extends LruCache {

    public CardEntryPool() {
        super(500L);
    }

    @Override
    public final void onItemEvicted(@NonNull Object object, @Nullable Object info) {
        ObjectPools.ObjectPool1 entry = (ObjectPools.ObjectPool1) object;
        ArrayDeque buffer = ((ObjectPools.ObjectPool1) null).pool;
        synchronized (buffer) {
            buffer.offer(entry);
        }
    }
}
