/*
 * Sends the search bar a TopFocusEvent on focus gain or a BlurEvent on loss, each tagged with the
 * bar's id.
 */
package unnamed

import android.view.View
import com.swmansion.rnscreens.SearchBarView

class SearchBarFocusListener(val searchBar: SearchBarView) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        searchBar.h(if (hasFocus) TopFocusEvent(searchBar.id) else BlurEvent(searchBar.id))
    }
}
