/*
 * Each get returns ArrayUtil.failed applied to the shared Errors.failure throwable.
 */
package unnamed;

public final class ThrowableSupplier implements Supplier2 {
    public final Throwable throwable;

    public ThrowableSupplier() {
        this.throwable = Errors.failure;
    }

    @Override
    public final Object get() {
        return ArrayUtil.failed(throwable);
    }
}
