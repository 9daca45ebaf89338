package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Least-recently-used map that keeps at most maxSize entries. */
public final class SizedCache extends LinkedHashMap<Object, Object> {
    private final int maxSize;

    public SizedCache(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > maxSize;
    }
}
