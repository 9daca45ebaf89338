/*
 * One object serves two callback interfaces, and the meaning of primary and secondary depends on
 * which callback fires. Fast-scroll events treat them as a blur-content target and a View, and
 * kind picks the helper. Push state changes treat them as a Context and a VivoPushHelper. A wrong
 * pairing fails with ClassCastException at the cast.
 */
package unnamed

import android.content.Context
import android.view.View
import com.dorbebex.research.push.PushManager
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient

internal class ListenerDispatcher(@JvmField val kind: Int,
                                  @JvmField val primary: Any,
                                  @JvmField val secondary: Any) : HwScrollbarView.OnFastScrollListener, IPushActionListener {

    override fun onFastScrollChanged(left: Int, right: Int, boolScrollStatus: Float) {
        // Kind 0 routes to HnPatternHelper.f and every other value routes to HwScrollbarHelper.b.
        when (kind) {
            0 -> HnPatternHelper.f(primary as HnBlurContentInterface, secondary as View, left, right, boolScrollStatus)
            else -> HwScrollbarHelper.b(primary as HnBlurContentInterface, secondary as View, left, right, boolScrollStatus)
        }
    }

    override fun onStateChanged(state: Int) {
        val context = primary as Context
        val viVoPushHelper = secondary as VivoPushHelper
        AppLogger.logInfo("ViVoPushHelper", "ViVo turnOnPush state= $state")
        // State 0 counts as success: the registration id is read and uploaded through PushManager.
        // Any other state calls the helper's tokenNullCallback if one is set.
        if (state == 0) {
            val regId: String = PushClient.getInstance(context).regId
            AppLogger.logSimple("ViVoPushHelper", "ViVo Push regId= $regId")
            PushManager.LazyAccessor.getInstance().uploadPushToken(regId)
        } else {
            viVoPushHelper.tokenNullCallback?.invoke()
        }
    }
}
