package unnamed

import com.hihonor.android.support.adapter.base.BaseQuickAdapter

/**
 * 空实现 UpFetchModule
 */
class NoOpUpFetchModule(
    baseQuickAdapter: BaseQuickAdapter<*, *>
) : UpFetchModule {

    /**
     * The listener is dropped, so up-fetch callbacks never fire.
     */
    override fun setOnUpFetchListener(onUpFetchListener: OnUpFetchListener?) {
        // 空实现，不做任何操作
    }
}
