/*
 * Emits the event string on WindowTaskManager's window events, suspending while the emit suspends.
 */
package unnamed

suspend fun emitEventCoroutine(event: String) {
    WindowTaskManager.mutableWindowEvents.emit(event)
}
