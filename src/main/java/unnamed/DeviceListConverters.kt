package unnamed

/** Room type converter of the device product's image list, named on DeviceProductEntity. */
class StringListConverter

/** Room type converters named on DeviceEntity; its columns need none beyond the project list's. */
class DeviceTypeConverters
