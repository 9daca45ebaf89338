/*
 * Lazily builds a log message naming the startup task's class and its main-thread flag.
 */
package unnamed

internal class StartupDispatchMessage(private val startup: StartupTask<*>) : () -> String {

    override fun invoke(): String {
        return "${startup::class.java.simpleName} being dispatching, onMainThread ${startup.callCreateOnMainThread()}."
    }
}
