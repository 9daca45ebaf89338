package unnamed

/**
 * What the support SDK's screens offer the tasks and fragments that fill them: a title, the body
 * shown or hidden, and each loaded list handed back with the class of its entries.
 */
interface BaseUiContract {
    fun setBodyVisibility(status: Int)

    fun setToolbarTitle(title: String)

    fun onRoutesChanged(type: Class<*>, routes: MutableList<out Any>)

    /** Rebuilds the screen (the start screen after its config changes); nothing by default. */
    fun recreateActivity() {}

    /** Reloads the page of a screen that shows one (the assistant page); nothing by default. */
    fun reloadWebView() {}
}
