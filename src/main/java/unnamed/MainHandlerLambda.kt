/*
 * Supplies a new Handler bound to the main looper on each invocation.
 */
package unnamed

import android.os.Handler
import android.os.Looper

object MainHandlerLambda : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
