package unnamed;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TypeCache {
    public final AtomicReference<lv1> lastRef = new AtomicReference<>();
    public final ArrayMap<lv1, List<Class<?>>> classCache = new ArrayMap<>();
}
