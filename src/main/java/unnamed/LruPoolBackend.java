package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Pool storage that hands out the most recently used bucket first. Items handed out are dropped
 * from currentItems.
 */
public abstract class LruPoolBackend<T> {
    public final LinkedBucketMap<T> bucketMap = new LinkedBucketMap<>();
    public final Set<T> currentItems = new HashSet<>();

    public abstract T get(int size);
}
