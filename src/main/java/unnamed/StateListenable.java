package unnamed;

/**
 * Implementations receive a PluginHandle to register; nothing is returned.
 */
public interface StateListenable extends IInterface2 {
    void registerListener(PluginHandle pluginHandle);
}
