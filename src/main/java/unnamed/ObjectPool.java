/*
 * Reuses PoolItem instances: obtain takes a pooled item or falls back to createItem, and recycle
 * hands items back for later reuse.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class ObjectPool {
    public ArrayDeque pool;

    public ObjectPool(int i) {
        // Mode 1 leaves the pool unallocated.
        if (i != 1) {
            this.pool = new ArrayDeque(20);
        }
    }

    public abstract void log(String tag, int priority, String message, String detail);

    public abstract PoolItem createItem();

    public final PoolItem obtain() {
        PoolItem poolItem = (PoolItem) this.pool.poll();
        return poolItem == null ? createItem() : poolItem;
    }

    public final void recycle(PoolItem poolItem) {
        ArrayDeque arrayDeque = this.pool;
        // An item recycled while 20 are already held is not kept.
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(poolItem);
        }
    }
}
