/*
 * Cancels the wrapped Retrofit call when invoked, whatever the throwable cause.
 */
package unnamed

import retrofit2.Call

class CallCancelHandler constructor(private val apiCall: Call<*>) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        apiCall.cancel()
    }
}
