package unnamed

import android.text.TextUtils
import android.util.Log

import com.hihonor.android.support.ui.BaseActivity

/**
 * SupportStartActivity's token check on the disk thread (kind 2 of ActionRunnable before the
 * merged runnables were split by owner). The target is the help page that runs it (SupportStartActivity,
 * LogUploadActivity through ServiceStopTask).
 */
class SupportAuthVerifyRunnable(val target: Any) : Runnable {
    override fun run() {
        target as BaseActivity
        val userInfo = CacheDirProvider.userInfo
        if (userInfo != null) {
            val token = userInfo.getToken()
            val userId = CacheDirProvider.userInfo!!.getUserId()
            // TextUtils.isEmpty also covers null, so a missing support server skips
            // verification without logging.
            if (!TextUtils.isEmpty(GlobalConfig.serverUrl)) {
                val api = ApiFactory.create(
                    GlobalConfig.serverUrl
                )
                if (api != null) {
                    val call = api.authVerification(userId, token)
                    // Any exception from the call or from reading the code is caught and
                    // only logged. This includes a null code from !! or a non-numeric code
                    // from toInt().
                    try {
                        val response = call.execute()
                        Log.i("SupportStartActivityTag", "resp = ${response.body()}")
                        // A null body ends run() without notifying the callback.
                        val body = response.body() ?: return
                        // 21707 / 21708 时通知鉴权回调
                        if (body.getCode()!!.toInt() == 21707 || body.getCode()!!.toInt() == 21708) {
                            // The callback is invoked only when one is set. A callback of
                            // another type throws ClassCastException, which the catch
                            // below logs.
                            CacheDirProvider.authCallback?.let { (it as AuthCallbackHandler).onAuthInvalid() }
                        }
                    } catch (e: Exception) {
                        Log.i("SupportStartActivityTag", "authVerification error = $e")
                    }
                }
            }
        } else {
            Log.i("SupportStartActivityTag", "userinfo is nul")
        }
    }
}
