package unnamed

import android.widget.Toast
import androidx.annotation.StringRes

/** Shows a toast on the app context; callers are on the main thread. */
object ToastHelper {
    @JvmStatic
    fun showToast(@StringRes resId: Int) = showToast(AppContextHolder.getContext().getString(resId), false)

    @JvmStatic
    fun show(@StringRes resId: Int) = showToast(resId)

    @JvmStatic
    fun showToast(text: String?, isLong: Boolean) = NetworkErrorToastTask(text, isLong).run()
}

typealias ToastUtil = ToastHelper

/** The toast the health-app link shows on the main thread. */
fun ShowToastCoroutine(text: String) = ToastHelper.showToast(text, false)
