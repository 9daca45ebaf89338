package unnamed

import android.widget.AbsListView
import androidx.camera.camera2.internal.compat.workaround.WaitForRepeatingRequestStart
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView
import com.dorbebex.research.module.mine.custom.activity.CustomizationActivity
import com.dorbebex.research.module.mine.custom.fragment.BirthCollectFragment
import com.vivo.push.IPushActionListener
import java.util.GregorianCalendar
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
    HwDatePicker.OnDateChangedListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    HwScrollbarView.OnFastScrollListener,
    IPushActionListener {

    /**
     * Each override casts target to a different type, so an instance works only for the interface
     * whose cast matches; the other callbacks throw ClassCastException.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? =
        WaitForRepeatingRequestStart.a(target as WaitForRepeatingRequestStart, completer)

    override fun getInterpolation(f: Float): Float =
        Transition.f(target as String, f)

    override fun onDateChanged(
        view: HwDatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
        date: GregorianCalendar
    ) {
        BirthCollectFragment.onDatePickerChanged(
            target as CustomizationActivity,
            view,
            year,
            monthOfYear,
            dayOfMonth,
            date
        )
    }

    override fun onFastScrollChanged(firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Float) {
        HnPatternHelper.g(target as AbsListView, firstVisibleItem, visibleItemCount, totalItemCount)
    }

    /**
     * The suppression covers the unchecked cast of BindAliasTask to a suspend block.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(state: Int) {
        val userId = target as String
        AppLogger.logInfo("ViVoPushHelper", "vivo bindAlias $state")
        // A new Main scope is made per callback and tied to no lifecycle. The task runs for every
        // state; state is only logged.
        CoroutineScope(Dispatchers.Main).launch(
            block = BindAliasTask(userId, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
