package unnamed

/**
 * The errors of one remote-config load: one per request that failed.
 */
class ConfigFailure {
    var v1Error: ApiResult.ApiError<*>? = null
    var v2Error: ApiResult.ApiError<*>? = null
    var error: ApiResult.Error? = null
}
