/*
 * Fills a CallbackHolder with granted and denied handlers that share one LocalManager.
 */
package unnamed

class LocalPermissionCallback(private val localManager: LocalManager) : (CallbackHolder) -> Unit {
  override fun invoke(holder: CallbackHolder) {
    holder.onComplete = PermissionGrantedCallback(localManager)
    holder.onFailure = LocationDeniedCallback(localManager)
  }
}
