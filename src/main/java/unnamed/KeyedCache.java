/*
 * Holds a CardEntryPool and defines PooledKey, a key made of width, height and a model. Keys are
 * taken from a static ArrayDeque while holding its lock, or newly created when it is empty.
 * Equality and hashing use all three fields.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayDeque;

public final class KeyedCache<A, B> {
    public final CardEntryPool cache = new CardEntryPool();

    @VisibleForTesting
    public static final class PooledKey<A> {
        public int width;
        public int height;
        public A model;
        public static final ArrayDeque pool;

        static {
            // reading the field makes sure BitmapUtil is initialized first
            char[] adjust = BitmapUtil.CHARS;
            pool = new ArrayDeque(0);
        }

        public static <A> PooledKey<A> obtain(A model) {
            PooledKey<A> key;

            synchronized (pool) {
                key = (PooledKey<A>) pool.poll();
            }

            // poll returns null on an empty deque, so a new key is made; width and height are then
            // reset to 0 either way, so a reused key keeps no earlier size.
            if (key == null) {
                key = new PooledKey<A>();
            }

            key.model = model;
            key.height = 0;
            key.width = 0;

            return key;
        }

        @Override
        public final boolean equals(Object o) {
            if (!(o instanceof PooledKey)) {
                return false;
            }

            PooledKey<A> other = (PooledKey<A>) o;
            // model must be non-null here and in hashCode, or a NullPointerException is thrown.
            return height == other.height && width == other.width && model.equals(other.model);
        }

        @Override
        public final int hashCode() {
            // Example: width 2, height 3 gives 31*(31*2+3) = 2015, plus the model's hash.
            int result = width;
            result = 31 * result + height;
            result = 31 * result + model.hashCode();
            return result;
        }
    }
}
