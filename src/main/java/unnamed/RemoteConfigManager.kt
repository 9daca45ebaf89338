package unnamed

/**
 * The name the start-up and feature code use for ConfigManager.
 */
typealias RemoteConfigManager = ConfigManager

/** The name the device and Mine code use for ConfigManager. */
typealias ConfigManagerHolder = ConfigManager
