/*
 * Defers a call to ValueLoader.load: the constructor stores the loader and five arguments, and
 * each get() passes them to load again, so every call reaches the loader anew.
 */
package unnamed;

public final class LazyValueSupplier implements Supplier2 {
    public final ValueLoader factory;
    public final RequestTarget firstArg;

    public final String name;
    public final Object config;
    public final Object secondArg;
    public final ValueLoader.Handler handler;

    public LazyValueSupplier(ValueLoader factory, RequestTargetImpl firstArg, String name, Object config, Object secondArg, ValueLoader.Handler handler) {
        this.factory = factory;
        this.firstArg = firstArg;
        this.name = name;
        this.config = config;
        this.secondArg = secondArg;
        this.handler = handler;
    }

    @Override
    public final Object get() {
        return factory.load(firstArg, name, config, secondArg, handler);
    }

    @Override
    public final String toString() {
        // The string shows only config, added with the "request" label; the other arguments are
        // left out, and a null config would throw here.
        ToStringHelper dartboard = ObjectUtils2.toStringHelper(this);
        String extra = config.toString();
        dartboard.addValue(extra, "request");
        return dartboard.toString();
    }
}
