package unnamed

/**
 * Which HTTP client serves a base URL: the app's own backend, the NPS survey host, or another.
 */
enum class HostType { HONOR_HOST, NPS_HOST, OTHER_HOST }
