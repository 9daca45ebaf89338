/*
 * Suspends until the task's execute finishes and returns its result unchanged.
 */
package unnamed

suspend fun RunSuspendTask(task: SuspendTask): Any? {
    return task.execute()
}
