/*
 * Casts its one searchBar value to whatever type the called interface needs, so each instance
 * serves only the role matching what it holds.
 */
package unnamed

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCallerKt
import androidx.appcompat.widget.SearchView
import com.swmansion.rnscreens.SearchBarView

// 同时用作结果回调与搜索框关闭监听：searchBar 依用途为回调函数或 SearchBarView
class SearchBarCloseHandler(val searchBar: Any) : ActivityResultCallback<Any?>, SearchView.OnCloseListener {

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        ActivityResultCallerKt.a(result, searchBar as (Any?) -> Unit)
    }

    override fun onClose(): Boolean {
        val searchBarView = searchBar as SearchBarView
        searchBarView.h(TopCloseEvent(searchBarView.id))
        // Returning false lets the SearchView go on with its default close handling.
        return false
    }
}
