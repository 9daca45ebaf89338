/*
 * Bridges a Retrofit callback to a suspended coroutine. A transport failure resumes the waiting
 * continuation with the throwable. Any HTTP response, including non-2xx ones, resumes it with the
 * Response object.
 */
package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CallbackContinuation(private val cancellableContinuation: CancellableContinuation<Response<Any>>) :
    Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cancellableContinuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        cancellableContinuation.resume(response)
    }
}
