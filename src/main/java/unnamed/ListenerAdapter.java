/*
 * Size-bounded cache of resources that measures each entry by its own reported size and, when an
 * entry is removed, returns the resource to the engine's recycler through a listener.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ListenerAdapter extends ObjectPool3 implements MarkerContainer {
    public MarkerContainer.Marker listener;

    protected ListenerAdapter() {
        super(0L);
    }

    @Override // unnamed.ObjectPool3
    public final int getSize(@Nullable Object item) {
        Resource resource2 = (Resource) item;
        if (resource2 == null) {
            // A null entry is counted as one unit.
            return 1;
        }
        return resource2.getSize();
    }

    @Override // unnamed.ObjectPool3
    public final void onItemRemoved(@NonNull Object key, @Nullable Object item) {
        Resource resource2 = (Resource) item;
        MarkerContainer.Marker marker = this.listener;
        // Nothing is recycled until a listener is set; the cast requires the listener to be a
        // ResourceEngine.
        if (marker != null && resource2 != null) {
            ((ResourceEngine) marker).recycler.recycle(resource2, true);
        }
    }
}
