package unnamed;

/**
 * Marker of the classes a RouteLoader registers by route id.
 */
public interface Routable {
}
