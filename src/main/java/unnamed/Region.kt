package unnamed

/** Service area of a country, from the bundled GRS route config (HnGrsManager.getAreaByCountry). */
enum class Region {
    UNKNOWN, CHINA, RUSSIA, ASIA_AFRICA_LATIN, EUROPE
}
