/*
 * Adds nothing to BaseBuilder; its constructor passes null for all three arguments.
 */
package unnamed;

public final class PlaceholderBuilder extends BaseBuilder {
    protected PlaceholderBuilder() {
        super(null, null, null);
    }
}
