/*
 * Cancels the wrapped Retrofit call whenever invoked, whatever throwable, even null, is passed.
 */
package unnamed

import retrofit2.Call

class CancelOnExceptionHandler(private val cancelable: Call<*>) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        cancelable.cancel()
    }
}
