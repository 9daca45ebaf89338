/*
 * Wraps a SearchView to reach its inner text field by the AppCompat search_src_text id, returning
 * null if that view is absent or not an EditText.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText

import androidx.appcompat.R
import androidx.appcompat.widget.SearchView

class SearchViewHelper(val searchView: SearchView){
    var cachedIconId: Int? = null
    var cachedDrawable: Drawable? = null
    fun findSearchEditText(): EditText? {
        return searchView.findViewById<View>(R.id.search_src_text) as? EditText
    }
}
