package unnamed

import android.view.View

/**
 * Sets a view's contentDescription from the provider when invoked.
 */
class ContentDescriptionSetter(
    val view: View,
    val descriptionProvider: () -> CharSequence?
) : () -> Unit {
    override fun invoke() {
        // The provider runs on every invoke, and a null result clears the description.
        view.contentDescription = descriptionProvider()
    }
}
