/*
 * Adapts the parent data source so every value it handles is a CloseableReference2. Incoming
 * values are cloned before storing, results are cloned on the way out, and discarded values are
 * closed.
 */
package unnamed;

public final class CachedFutureWrapper<T> extends DataSourceAdapter {
    protected CachedFutureWrapper() {
        super(null, null, null);
    }

    @Override
    public final void recycle(Object value) {
        CloseableReference2.closeSafely((CloseableReference2) value);
    }

    @Override
    public final Object getResult() {
        // Each caller gets its own clone of the held reference and must close it separately from
        // the stored one.
        return CloseableReference2.cloneOrNull((CloseableReference2) super.getResult());
    }

    @Override
    public final void setNext(Object value, int status, ProducerContext dataSource) {
        // Cloning first means the stored reference stays independent of the caller's copy, which
        // the caller may close.
        CloseableReference2 cloned = CloseableReference2.cloneOrNull((CloseableReference2) value);
        super.setNext(cloned, status, dataSource);
    }
}
