/*
 * Declares a key accessor, a value accessor and a clear operation.
 */
package unnamed;

public interface PrivacyCore {
    String getKey();
    Object getValue();

    void clear();
}
