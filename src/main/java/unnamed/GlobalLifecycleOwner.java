package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import coil.request.GlobalLifecycle;

public final class GlobalLifecycleOwner implements LifecycleOwner {
    @Override
    public final Lifecycle getLifecycle() {
        // Delegates to GlobalLifecycle.INSTANCE; this owner keeps no state of its own.
        return GlobalLifecycle.INSTANCE;
    }
}
