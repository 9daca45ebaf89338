package unnamed;

import java.util.ArrayDeque;

/**
 * Pools of reusable entries.
 */
public final class ObjectPools {
    private ObjectPools() {
    }

    /** An entry whose spare instances wait in the shared pool. */
    public static final class ObjectPool1 {
        public static final ArrayDeque<ObjectPool1> pool = new ArrayDeque<>(0);
    }
}
