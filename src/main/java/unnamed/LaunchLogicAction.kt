/*
 * Function object that, when invoked, launches StartActivityCoroutine for the given logic in a new
 * IO-dispatcher scope and returns at once.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchLogicAction(
    private val logic: RnPluginLogic
) : () -> Unit {

    override fun invoke() {
        CoroutineScope(Dispatchers.IO).launch { StartActivityCoroutine(logic).run() }
    }
}
