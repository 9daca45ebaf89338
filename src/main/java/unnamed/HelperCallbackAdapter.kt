/*
 * Exposes a CallbackHelper as a CallbackSource, passing callback registration straight through to
 * it.
 */
package unnamed

class HelperCallbackAdapter(helper: CallbackHelper) : CallbackSource {
    val delegate: CallbackSource = helper

    override fun registerCallback(callBack: (String, Int) -> Unit) {
        delegate.registerCallback(callBack)
    }
}
