package unnamed;

/** A service a uniform-jump link names by its "routerServicePath", kept by the splash for that jump. */
public interface RouteProvider extends ServiceProvider {
}
