package unnamed

/** Countries with their own agreement texts; any other country signs the "US" ones. */
enum class OverseasRegion {
    HK, CN, DE, RU
}
