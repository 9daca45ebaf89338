/*
 * Singleton marker object whose toString returns a fixed, class-like name.
 */
package unnamed;

public final class NullRequestData {

    public static final NullRequestData INSTANCE = new NullRequestData();

    @Override
    public final String toString() {
        return "coil.request.NullRequestData";
    }
}
