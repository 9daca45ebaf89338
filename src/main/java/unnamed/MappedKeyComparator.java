/*
 * Computes the key of a memory cache entry by taking the object held in its valueRef and passing
 * it to the delegate.
 */
package unnamed;

public final class MappedKeyComparator implements ValueDescriptor {

    public final ValueDescriptor delegate;

    public MappedKeyComparator(ValueDescriptor delegate) {
        this.delegate = delegate;
    }

    @Override
    public int computeKey(Object keyHolder) {
        MemoryCache.Entry keyRef = (MemoryCache.Entry) keyHolder;
        Object originalKey = keyRef.valueRef.get();
        return delegate.computeKey(originalKey);
    }
}
