/*
 * Connects Retrofit's asynchronous callback to a suspended coroutine by resuming the continuation
 * either with the response body or with an exception.
 */
package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Resumes the continuation with the body of a successful response or with the failure.
 */
class ContinuationCallback(
    val continuation: CancellableContinuation<Any?>
) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // A 2xx response resumes with the body, which may be null; any other status resumes with
        // an HttpException that wraps the response.
        if (response.isSuccessful()) {
            continuation.resume(response.body())
        } else {
            val exception: Exception = HttpException(response)
            continuation.resumeWithException(exception)
        }
    }

    /**
     * Failures reported by Retrofit are passed through unchanged.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
