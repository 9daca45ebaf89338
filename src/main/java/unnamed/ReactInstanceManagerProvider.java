package unnamed;

import com.facebook.react.ReactInstanceManager;

/**
 * Hands out the React instance manager of a React host (ReanimatedPackageEx asks it first).
 */
public interface ReactInstanceManagerProvider {
    ReactInstanceManager getReactInstanceManager();
}
