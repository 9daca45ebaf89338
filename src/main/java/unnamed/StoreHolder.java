/*
 * Exposes a ConfigStore together with a flag saying whether it is initialized.
 */
package unnamed;

public interface StoreHolder {
    ConfigStore getStore();

    boolean isInitialized();
}
