package unnamed;

/**
 * Implementations receive a PluginHandle to register; nothing is returned.
 */
public interface StateListenable extends IProvider {
    void registerListener(PluginHandle pluginHandle);
}
