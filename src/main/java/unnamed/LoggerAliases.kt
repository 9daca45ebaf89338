package unnamed

// Other names under which the callers use the app logger.
typealias Logger = AppLogger
typealias LogUtils = AppLogger
typealias HnLog = AppLogger
