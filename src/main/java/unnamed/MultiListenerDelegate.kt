/*
 * Single adapter object that implements four unrelated listener interfaces. Each callback casts
 * the untyped target to the type it needs and forwards to it. Only the interface actually in use
 * has to match the target, because each cast happens at call time and throws ClassCastException on
 * a mismatch.
 */
package unnamed

import android.widget.AbsListView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.state.Interpolator
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView
import com.vivo.push.IPushActionListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 接口委托：一个对象实现多个接口，转发到 target。
 *
 * @param target 内部方法参数类型以运行时实际类型为准（见各 override 内的强制转换）。
 */
class MultiListenerDelegate(val target: Any?) :
    Interpolator,
    CallbackToFutureAdapter.Resolver<Any?>,
    HwScrollbarView.OnFastScrollListener,
    IPushActionListener {

    /**
     * The target must itself be a Resolver; the completer and the return value pass through
     * unchanged.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? =
        @Suppress("UNCHECKED_CAST") (target as CallbackToFutureAdapter.Resolver<Any?>).attachCompleter(completer)

    /**
     * The target is an easing specification string; a new interpolator is built from it on every
     * call, and the fraction is widened to double and narrowed back.
     */
    override fun getInterpolation(f: Float): Float =
        Easing.getInterpolator(target as String).get(f.toDouble()).toFloat()

    override fun onFastScrollChanged(firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Float) {
        // The target must be the AbsListView whose scroll values are forwarded.
        HnPatternHelper.g(target as AbsListView, firstVisibleItem, visibleItemCount, totalItemCount)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(state: Int) {
        // The target is the user ID bound as a push alias. BindAliasTask runs in a new main-thread
        // scope whatever the reported state is.
        val userId = target as String
        AppLogger.logInfo("ViVoPushHelper", "vivo bindAlias $state")
        CoroutineScope(Dispatchers.Main).launch(
            block = BindAliasTask(userId, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
