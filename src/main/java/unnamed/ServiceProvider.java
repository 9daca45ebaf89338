package unnamed;

/**
 * A service the router hands out by path or by type (its module services and its own). Services
 * are found by their interface through {@link #getService}.
 */
public interface ServiceProvider extends IProvider {

    /** The registered service of that type, or null while it is not in the build. */
    static <T> T getService(Class<? extends T> service) {
        return Router.INSTANCE.getService(service);
    }
}
