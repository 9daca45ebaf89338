package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Keeps no reference to the adapter, and setting a listener has no effect.
 */
class UpFetchAdapterHelper constructor(baseQuickAdapter: BaseQuickAdapter<*, *>) : UpFetchModule2 {

    override fun setOnUpFetchListener(upFetchListener: UpFetchListener?) {
    }

}
