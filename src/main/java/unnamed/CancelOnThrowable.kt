/*
 * Throwable handler that cancels the wrapped Retrofit call, whatever the error.
 */
package unnamed

import retrofit2.Call

class CancelOnThrowable(private val apiCall: Call<*>) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        apiCall.cancel()
    }
}
