/*
 * Click listener that builds a TopOpenEvent from the search bar's view id and passes it to the
 * bar's h, between instrumentation enter and exit calls.
 */
package unnamed

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.swmansion.rnscreens.SearchBarView

/**
 * 搜索栏点击监听器
 *
 * 处理搜索栏的点击事件，触发打开事件回调
 *
 * @property searchBarView 搜索栏视图
 */
class SearchBarClickListener(
    val searchBarView: SearchBarView
) : View.OnClickListener {

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // 触发打开事件
        searchBarView.h(TopOpenEvent(searchBarView.getId()))
        // Exit is reached only if h returns normally.
        NBSActionInstrumentation.onClickEventExit()
    }
}
