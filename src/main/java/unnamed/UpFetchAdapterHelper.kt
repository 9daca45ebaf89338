package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.UpFetchListenerImp

/**
 * Keeps no reference to the adapter, and setting a listener has no effect.
 */
class UpFetchAdapterHelper constructor(baseQuickAdapter: BaseQuickAdapter<*, *>) : UpFetchListenerImp {

    override fun setOnUpFetchListener(upFetchListener: UpFetchListener?) {
    }

}
