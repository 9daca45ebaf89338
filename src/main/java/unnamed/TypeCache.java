/*
 * Keeps one MultiClassKey in an atomic slot and an ArrayMap from such keys to class lists; the map
 * itself is not synchronized.
 */
package unnamed;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TypeCache {
    public final AtomicReference<MultiClassKey> lastRef = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> classCache = new ArrayMap<>();
}
