/*
 * ProviderBase subclass that passes null to the base constructor and adds nothing.
 */
package unnamed;

public final class NoOpProvider extends ProviderBase {
    protected NoOpProvider() {
        super(null);
    }
}
