package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

/**
 * A pooled wrapper around a resource that defers recycling while it is locked.
 * @param <Z> The internal resource.
 */
public final class ReleasableResource<Z> implements Resource<Z>, FactoryPools.Poolable {
    /** A pool for recycling these resources. */
    public static final Pools.Pool<ReleasableResource<?>> POOL =
            FactoryPools.threadSafe(20, new PoolFactory());

    /** The internal resource. */
    public Resource<Z> resource;

    /**
     * Instances come from POOL with no resource. Set resource before calling any getter, because
     * the getters dereference it and it is null again after a real recycle.
     */
    public ReleasableResource() {}

    /** Whether the resource is locked against recycling. */
    public boolean locked;

    /** Whether {@link #recycle()} was called on the receiver stub yet. */
    public boolean recycled;

    /** Verifies the object is not used after recycling. */
    public final StateVerifier verifier = StateVerifier.newInstance();

    /** {@inheritDoc} */
    @NonNull
    @Override
    public Class<Z> getResourceClass() {
        return resource.getResourceClass();
    }

    /** {@inheritDoc} */
    @NonNull
    @Override
    public Z get() {
        return resource.get();
    }

    /** {@inheritDoc} */
    @Override
    public int getSize() {
        return resource.getSize();
    }

    /** {@inheritDoc} */
    @NonNull
    @Override
    public StateVerifier getVerifier() {
        return verifier;
    }

    /** {@inheritDoc} */
    @Override
    synchronized public void recycle() {
        // A second recycle after the real one is caught here rather than recycling the inner
        // resource twice.
        verifier.throwIfRecycled();

        recycled = true;

        // While locked, recycle only records the request in recycled; unlock performs it later.
        if (!locked) {
            resource.recycle();
            // Cleared before the wrapper goes back to the pool so a reused instance holds no stale
            // resource.
            resource = null;
            recycled = false;
            POOL.release(this);
        }
    }

    /** Unlocks the resource, recycling it if a recycle was requested while locked. */
    synchronized public void unlock() {
        verifier.throwIfRecycled();

        // Each unlock needs a matching lock; a second unlock throws.
        if (!locked) throw new IllegalStateException("Already unlocked");

        locked = false;

        // A recycle asked for while locked runs now that the lock is released.
        if (recycled) recycle();
    }
}
