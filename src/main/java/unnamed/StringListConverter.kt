package unnamed

/**
 * Named by DeviceProductEntity as its converter of string lists; DeviceProductDao_Impl holds one
 * and writes the lists as JSON itself (JsonHolder's Moshi adapter).
 */
class StringListConverter
