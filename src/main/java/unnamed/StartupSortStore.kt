/*
 * Bundles a result task list with maps from keys to tasks and from keys to child key lists.
 */
package unnamed

data class StartupSortStore(
    val result: MutableList<StartupTask<*>?>,
    val startupMap: Map<String, StartupTask<*>>,
    val startupChildrenMap: Map<String, List<String>>
)
