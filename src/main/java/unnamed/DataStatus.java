package unnamed;

/**
 * Handed to each interceptor: proceed passes the postcard on along the chain, interrupt stops the
 * navigation.
 */
public interface DataStatus {
    void proceed(RouterPostcard postcard);

    void interrupt(Throwable exception);
}
