package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;

public final class CardEntryPool extends ObjectPool3 {

    public CardEntryPool() {
        super(500L);
    }

    @Override
    public final void release(@NonNull Object object, @Nullable Object info) {
        ObjectPools.ObjectPool1 entry = (ObjectPools.ObjectPool1) object;
        ArrayDeque buffer = ((ObjectPools.ObjectPool1) null).pool;
        // ArrayDeque is not thread-safe, so offers are made while holding the deque's monitor.
        synchronized (buffer) {
            buffer.offer(entry);
        }
    }
}
