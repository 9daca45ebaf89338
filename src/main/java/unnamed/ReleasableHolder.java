/*
 * Holds a shared static instance and declares the release callback interface.
 */
package unnamed;

public abstract class ReleasableHolder {
    public static DefaultReleasableHolder instance;

    public interface Releasable {
        void release();
    }
}
