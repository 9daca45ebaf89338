/*
 * Turns on window blur behind a dialog, but only on Honor devices whose blur feature is enabled.
 * Everywhere else it returns without touching the dialog. The caller's callback runs first. Then
 * the vendor flags and blur style are set, blur is enabled on the root view, and the attributes
 * are written back to the dialog window. Exceptions and Errors from the vendor APIs are logged
 * rather than propagated.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.view.WindowManager
import com.hihonor.android.view.ViewEx
import com.hihonor.android.view.WindowManagerEx

object BlurUtils {

    /**
     * 设置 dialog 的模糊效果
     */
    @JvmStatic
    fun applyBlurEffect(dialog: Dialog?, rootView: View, callback: () -> Unit) {
        val isHonor: Boolean = HonorDeviceUtil.helper.isHonorDevice()
        if (!isHonor) {
            return
        }

        try {
            val params: WindowManager.LayoutParams? = dialog?.window?.attributes
            val isFeatureOn: Boolean = WindowManagerEx.getBlurFeatureEnabled()

            if (isFeatureOn) {
                // 设置模糊背景
                callback.invoke()
                val layoutParamsEx = WindowManagerEx.LayoutParamsEx(params)
                layoutParamsEx.addHwFlags(33554432)
                layoutParamsEx.setBlurStyle(2)

                // 模糊生效
                ViewEx.setBlurEnabled(rootView, true)

                // Re-applying the same params object is what makes the flag and style changes
                // reach the window.
                dialog?.window?.setAttributes(params)
            }
        } catch (e: Exception) {
            LogUtils.logThrowable(e)
        } catch (e: Error) {
            // An Error here is logged as the device lacking blur support, followed by its stack.
            LogUtils.debug("device do not support Blur")
            LogUtils.logThrowable(e)
        }
    }
}
