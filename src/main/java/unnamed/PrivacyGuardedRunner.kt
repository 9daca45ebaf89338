/*
 * Runs a block only while UiFacade reports TTS enabled, and logs any Exception it throws.
 */
package unnamed

val PrivacyGuardedRunner: (() -> Unit) -> Unit = { block ->
    try {
        if (UiFacade.instance.isTtsEnabled(AppContextHolder.getContext())) {
            block()
        }
    } catch (e: Exception) {
        AppLogger.logThrowable(e)
    }
}
