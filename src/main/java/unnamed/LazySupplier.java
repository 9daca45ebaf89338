/*
 * Returns the delegate's value, computed on the first get call only and then cached in the
 * volatile field, using double-checked locking on this instance.
 */
package unnamed;

/**
 * 延迟获取并缓存委托对象提供的值。
 */
public final class LazySupplier implements ValueSupplier<Object> {

    public final ValueSupplier delegate;
    public volatile Object value;

    public LazySupplier(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    // double-check
    @Override
    public Object get() {
        if (value == null) {
            synchronized (this) {
                // Checked again under the lock so that threads queued on it reuse the first result
                // instead of calling the delegate again.
                if (value == null) { // recheck
                    Object t = delegate.get();
                    NullChecks.checkNotNull(t);
                    value = t;
                }
            }
        }

        return value;
    }
}
