package unnamed

import com.dorbebex.health.library.network.CommonResponse
import java.lang.reflect.Type
import retrofit2.Response

/**
 * The result of an API call whose interface method returns ApiResult: the envelope's data on
 * code "200", else the error the server or the transport gave.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T?) : ApiResult<T>()

    data class ApiError<T>(
        val errorMsg: String? = null,
        val code: Int = -1,
        val response: Any? = null,
    ) : ApiResult<T>() {
        val message: String? get() = errorMsg
    }

    data class Failure<T>(val message: String?, val code: Int) : ApiResult<T>()

    data class Error(val message: String?, val code: Int) : ApiResult<Nothing>()

    companion object {
        /**
         * An HTTP error becomes ApiError with the status code; a body in the app's envelope is
         * unwrapped, and its code other than "200" becomes ApiError with that code.
         */
        @JvmStatic
        fun <R> fromResponse(response: Response<*>, responseType: Type?): ApiResult<R> {
            if (!response.isSuccessful) {
                val text = response.errorBody()?.string()
                return ApiError(if (text.isNullOrEmpty()) response.message() else text, response.code())
            }
            @Suppress("UNCHECKED_CAST")
            return when (val body = response.body()) {
                is CommonResponse<*> ->
                    if (body.code == "200") Success(body.data as R?)
                    else ApiError(body.msg, body.code.toIntOrNull() ?: -1, body)
                else -> Success(body as R?)
            }
        }

        @JvmStatic
        fun <R> wrap(response: Response<*>, delegate: LoadRequest?): ApiResult<R> =
            fromResponse(response, null)
    }
}
