package unnamed

/**
 * A feature-switch answer: the type of the switch and whether it is on.
 */
data class ConfigResponse(val configInfo: ConfigInfo) {
    data class ConfigInfo(val type: Int, val enabled: Boolean)
}
