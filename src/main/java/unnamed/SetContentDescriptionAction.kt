/*
 * When run, sets the view's accessibility description, but only if both the view and the text are
 * non-null.
 */
package unnamed

import android.view.View

internal class SetContentDescriptionAction constructor(private val view: View?, private val description: String?) :
    () -> Unit {
    override fun invoke() {
        UiFacade.getHelper()
        if (description != null && view != null) {
            view.contentDescription = description
        }
    }
}
