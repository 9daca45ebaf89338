package unnamed;

import android.os.Bundle;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * A React Native plugin the container can open (HeartRateRnModule, BloodPressureRnModule, registered
 * through HnRnContainerService into ProviderRegistry): it accepts a jump by its page path, and names
 * its plugin, component, bundle, packages and launch options.
 */
public interface PluginHandle {
    /** True when the jump's page path is this plugin's; the jump is kept for the launch options. */
    boolean parseLaunchOptions(RouterParams params);

    String getModuleName();

    /** The plugin number the version service and the plugin store know it by. */
    String getPluginId();

    String getComponentName();

    /** The installed plugin's bundle file when one was installed, else the bundle's entry name. */
    String getBundlePath();

    /** Points the plugin at the bundle file of a plugin just installed. */
    void setPluginPath(String path);

    String getPageTitle();

    void setPageTitle(String pageTitle);

    boolean hasPageTitle();

    List<ReactPackage> getPackages();

    Bundle buildLaunchBundle();

    /** The plugins load a bundle file, not an asset. */
    default String getAssetName() {
        return null;
    }

    /** A registered plugin that accepted the jump can be opened. */
    default boolean isValid() {
        return true;
    }
}
