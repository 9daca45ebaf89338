/*
 * Implementations add their entries to a caller-supplied map from integer keys to Routable
 * classes.
 */
package unnamed;

import java.util.Map;

public abstract interface RouteLoader {

    public abstract void loadInto(final Map<Integer, Class<? extends Routable>> routes);
}
