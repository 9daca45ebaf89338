/*
 * Up-fetch module whose listener setter ignores its argument, so no up-fetch listener is ever
 * registered through it.
 */
package unnamed

import com.chad.library.adapter.base.listener.OnUpFetchListener
import com.chad.library.adapter.base.listener.UpFetchListenerImp
import com.hihonor.android.support.adapter.base.BaseQuickAdapter

/**
 * 空实现 UpFetchListenerImp
 */
class NoOpUpFetchModule(
    baseQuickAdapter: BaseQuickAdapter<*, *>
) : UpFetchListenerImp {

    override fun setOnUpFetchListener(onUpFetchListener: OnUpFetchListener?) {
        // 空实现，不做任何操作
    }
}
