package unnamed

import android.app.Activity
import android.os.Bundle
import com.dorbebex.research.R
import com.tencent.tauth.Tencent
import java.io.File

/**
 * Shares a saved image to QQ: to a chat (toFriend) or to Qzone. callback runs once QQ takes the
 * request.
 */
object FileProviderHelper {
    fun shareImage(activity: Activity, imagePath: String?, toFriend: Boolean, callback: (() -> Unit)?) {
        // A missing path or file ends silently, as for the other image channels.
        if (imagePath.isNullOrEmpty() || !File(imagePath).exists()) {
            return
        }
        val params = Bundle()
        params.putInt("req_type", 5)
        params.putString("imageLocalUrl", imagePath)
        params.putString("appName", activity.getString(R.string.HonorSportHealth))
        params.putInt("cflag", if (toFriend) 2 else 1)
        val api = Tencent.createInstance(
            activity, activity.getString(R.string.qq_app_id), ShareUtils.getFileProviderAuthority(activity)
        )
        api.shareToQQ(activity, params, QqListenerWrapper(callback ?: {}))
    }
}

/** The QQ image share under the name the share-my-QR page calls. */
typealias QQShareHelper = FileProviderHelper
