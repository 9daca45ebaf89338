package unnamed

/**
 * The name the start-up and feature code use for ConfigManager.
 */
typealias RemoteConfigManager = ConfigManager
