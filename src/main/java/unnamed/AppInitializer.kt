package unnamed

import android.content.Context

/**
 * One start-up step: [create] runs it and gives its result; the two flags tell whether it must run
 * on the main thread and whether the main thread waits for it.
 */
abstract class AppInitializer<T> {

    abstract fun create(context: Context): T

    abstract fun callCreateOnMainThread(): Boolean

    abstract fun waitOnMainThread(): Boolean
}
