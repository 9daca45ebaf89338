/*
 * IOException handler that only marks the given ResponseStreamSource as having errors. The
 * exception itself is ignored.
 */
package unnamed

import java.io.IOException

class ErrorFlagCallback(
    private val responseStreamSource: ResponseStreamSource
) : (IOException) -> Unit {
    override fun invoke(it: IOException) {
        responseStreamSource.hasErrors = true
    }
}
