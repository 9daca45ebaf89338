package unnamed

import com.dorbebex.research.R

/**
 * The OBS (object storage) host of the service area of a country, for the environments whose
 * hosts are not taken from GRS.
 */
object ObsUrlConfigUtil {
    fun getObsUrlConfig(country: String): String {
        // Returns "" for an unknown region, for any other region, and for any environment other
        // than dev, sit or demo. Callers must treat "" as no URL.
        val obsRegion = HnGrsManager.getAreaByCountry(country)

        if (obsRegion == Region.UNKNOWN) {
            return ""
        }

        return when (obsRegion) {
            Region.ASIA_AFRICA_LATIN -> {
                // 获取当前环境
                when (AppContextHolder.getEnvironment()) {
                    "dev" -> {
                        ResourceUtils.getString2(R.string.obs_asian_african_latin_dev_url)
                    }

                    "sit" -> {
                        ResourceUtils.getString2(R.string.obs_asian_african_latin_sit_url)
                    }

                    "demo" -> {
                        // "demo" maps to the pre URL resource.
                        ResourceUtils.getString2(R.string.obs_asian_african_latin_pre_url)
                    }

                    else -> {
                        AppLogger.logDebug(
                            "ObsUrlConfigUtil",
                            "asiaAfricaLatinRegion unsupported environment"
                        )
                        ""
                    }
                }
            }

            Region.CHINA -> {
                when (AppContextHolder.getEnvironment()) {
                    "dev" -> {
                        ResourceUtils.getString2(R.string.obs_china_dev_url)
                    }

                    "sit" -> {
                        ResourceUtils.getString2(R.string.obs_china_sit_url)
                    }

                    "demo" -> {
                        ResourceUtils.getString2(R.string.obs_china_pre_url)
                    }

                    else -> {
                        AppLogger.logDebug(
                            "ObsUrlConfigUtil",
                            "chinaRegion unsupported environment"
                        )
                        ""
                    }
                }
            }

            Region.EUROPE -> {
                when (AppContextHolder.getEnvironment()) {
                    "dev" -> {
                        ResourceUtils.getString2(R.string.obs_europe_dev_url)
                    }

                    "sit" -> {
                        ResourceUtils.getString2(R.string.obs_europe_sit_url)
                    }

                    "demo" -> {
                        ResourceUtils.getString2(R.string.obs_europe_pre_url)
                    }

                    else -> {
                        AppLogger.logDebug(
                            "ObsUrlConfigUtil",
                            "europeRegion unsupported environment"
                        )
                        ""
                    }
                }
            }

            else -> {
                AppLogger.logDebug(
                    "ObsUrlConfigUtil",
                    "getObsUrlConfig unsupported region"
                )
                ""
            }
        }
    }
}
