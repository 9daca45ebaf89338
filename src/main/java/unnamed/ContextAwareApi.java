/*
 * Marker interface that adds nothing to ServiceProvider and only names a subtype.
 */
package unnamed;

public interface ContextAwareApi
extends ServiceProvider {
}
