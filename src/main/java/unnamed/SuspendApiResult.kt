package unnamed

/**
 * The result of a suspend API whose interface method returns SuspendApiResult: the envelope's data on
 * code "200", else an ApiError whose type says where it arose ("http", "business", "network").
 */
sealed class SuspendApiResult<out T> {
    data class Success<out T>(val data: T?) : SuspendApiResult<T>() {
        fun data(): T? = data
    }

    data class ApiError(val message: String?, val code: Int, val type: String) : SuspendApiResult<Nothing>()

    companion object {
        /** The same outcome as an ApiResult, as the suspend APIs hand it back. */
        @JvmStatic
        fun <T> of(result: ApiResult<T>): SuspendApiResult<T> = when (result) {
            is ApiResult.Success -> Success(result.data)
            is ApiResult.ApiError ->
                ApiError(result.errorMsg, result.code, if (result.response == null) "http" else "business")
            is ApiResult.Failure -> ApiError(result.message, result.code, "network")
            is ApiResult.Error -> ApiError(result.message, result.code, "network")
        }
    }
}
