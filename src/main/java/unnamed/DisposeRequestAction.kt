/*
 * Disposes the manager's current delegate, if any, then clears the reference.
 */
package unnamed

suspend fun TargetRequestManager.disposeRequest() {
    delegate?.dispose()
    delegate = null
}
