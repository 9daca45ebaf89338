package unnamed

/**
 * Named by DeviceEntity as a converter of its columns; DeviceDataDao_Impl writes the project list
 * through DeviceProjectListConverter and reads it back through JsonHolder itself.
 */
class DeviceTypeConverters
