package unnamed;

import coil.memory.MemoryCache;

public final class MemoryCacheWrapper implements MemoryCache {
    public final MemoryCache2 primaryCache;
    public final SecondaryMemoryCache secondaryCache;

    public MemoryCacheWrapper(MemoryCache2 primaryCache, SecondaryMemoryCache secondaryCache) {
        this.primaryCache = primaryCache;
        this.secondaryCache = secondaryCache;
    }

    @Override
    public final a b(MemoryCache.Key key) {
        a value = this.primaryCache.get(key);
        if (value == null) {
            return this.secondaryCache.get(key);
        }
        return value;
    }

    @Override
    public final void c(MemoryCache.Key key, a value) {
        // Writes go only to the primary cache. The secondary is never written here.
        this.primaryCache.set(new MemoryCache.Key(key.a, PrivacyAgreementHelper.copyMap(key.b)), value.a, PrivacyAgreementHelper.copyMap(value.b));
    }

    @Override
    public final void a(int i) {
        this.primaryCache.trimMemory(i);
        this.secondaryCache.trimMemory(i);
    }
}
