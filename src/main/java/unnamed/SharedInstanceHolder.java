/*
 * Lazily creates one shared DefaultInstanceType with double-checked locking, and prepare forces
 * creation ahead of first use.
 */
package unnamed;

public final class SharedInstanceHolder {

    /**
     * volatile makes the fully built instance visible to threads that skip the lock.
     */
    public static volatile DefaultInstanceType instance;

    public interface InstanceType {

    }

    public static InstanceType getInstance() {
        if (instance == null) {
            synchronized (SharedInstanceHolder.class) {
                if (instance == null) {
                    instance = new DefaultInstanceType();
                }
            }
        }
        return instance;
    }

    public static void prepare() {
        getInstance();
    }
}
