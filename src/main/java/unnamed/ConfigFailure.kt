package unnamed

/**
 * The errors of one remote-config load: one per request that failed.
 */
class ConfigFailure {
    var v1Error: ApiResult.ApiError<*>? = null
    var v2Error: ApiResult.ApiError<*>? = null
    var error: ApiResult.Error? = null

    /** The server's error answer, of whichever config version failed. */
    val apiError: ApiResult.ApiError<*>? get() = v2Error ?: v1Error
}
