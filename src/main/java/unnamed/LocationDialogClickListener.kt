/*
 * On a dialog click, saves baseUrl as the location URL through webActivity and then asks
 * baseWebActivity to request location, so the URL is stored before the request starts.
 */
package unnamed

import android.content.DialogInterface
import com.hihonor.membercard.ui.webview.BaseWebActivity

//点击后请求定位
class LocationDialogClickListener(
    val webActivity: BaseWebActivity,
    val baseUrl: String?,
    val baseWebActivity: BaseWebActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val mWebActivity: BaseWebActivity = webActivity
        SharePrefUtil.setLocationUrl(mWebActivity, baseUrl)
        val activity: BaseWebActivity = baseWebActivity
        activity.requestLocation()
    }
}
