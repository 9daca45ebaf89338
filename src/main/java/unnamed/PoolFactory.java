/*
 * Creates empty ReleasableResource instances for a FactoryPools pool, which calls create when it
 * has none to reuse.
 */
package unnamed;

import com.bumptech.glide.util.pool.FactoryPools;

@SuppressWarnings({"rawtypes","unchecked"})
public final class PoolFactory implements FactoryPools.Factory {

    @Override
    public final Object create() {
        return new ReleasableResource<Object>();
    }
}
