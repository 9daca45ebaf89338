/*
 * Adds a back-press callback to the fragment's activity dispatcher at most once, and only while
 * enabled is true.
 */
package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

class BackPressHandler(private val fragment: Fragment, private val callback: OnBackPressedCallback) {

    var enabled = true

    var callbackRegistered = false

    fun registerCallback() {
        if (callbackRegistered || !enabled) {
            return
        }

        // Passing the fragment as lifecycle owner ties the callback to the fragment's lifecycle.
        fragment.activity?.onBackPressedDispatcher?.addCallback(fragment, callback)
        callbackRegistered = true
    }
}
