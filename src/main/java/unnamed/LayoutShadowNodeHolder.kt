/*
 * On G, fetches the UIManagerModule from the React context and, when it exists, queues a UI block
 * that wraps this holder.
 */
package unnamed

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule

class ReactUiBlockHolder(private val context: ReactContext) : gf1() {
    companion object {
        val DEFAULT_FLAG = 0
    }

    override fun G(nativeViewHierarchyOptimizer: gx1) {
        val uiManager: UIManagerModule? = context.getNativeModule(UIManagerModule::class.java)
        uiManager?.addUIBlock(ResultCallbackAdapter<Any>(this))
    }
}
