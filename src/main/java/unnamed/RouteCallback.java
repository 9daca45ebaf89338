package unnamed;

/**
 * Outcome of a navigation: the route was found or lost, the page was started, or an interceptor
 * stopped it.
 */
public interface RouteCallback {
    void onFound(RouterPostcard postcard);

    void onLost(RouterPostcard postcard);

    void onArrival(RouterPostcard postcard);

    void onInterrupt(RouterPostcard postcard);
}
