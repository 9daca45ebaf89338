/*
 * Gates router navigation on account login. onDataChanged lets a postcard through when the user is
 * logged in or the route needs no login; otherwise it interrupts the route and opens the login
 * page on an IO coroutine. Only deep links from outside the app are remembered, together with a
 * weak reference to the caller's context, and the interceptor registers itself as login listener.
 * onLoginSuccess rebuilds and navigates to that route if login finished within a minute of the
 * deep link, and clears the pending state on every path. Both entry points lock this instance
 * while touching the pending fields.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.dorbebex.health.library.account.HnAccountManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginInterceptor : DataListener, LoginCallback {
    private var pendingParams: JumpParams? = null
    private var pendingContext: WeakReference<Context>? = null

    override fun init(context: Context?) {
        AppLogger.logWarn(TAG, "init -----> ")
    }

    override fun onDataChanged(postcard: RouterPostcard, callback: DataStatus) {
        val jumpParams = JumpParams(postcard)
        val extra = postcard.extra
        // Bit 0 of extra marks a route that needs login; extra = 5 gives flag 1, extra = 4 gives
        // 0.
        val flag = extra and 0x1
        val path = postcard.path
        val isLogin = HnAccountManager.isLogin()

        // 处理深链接登录
        val isNeedLogin = jumpParams.isDeepLink() &&
                jumpParams.getBoolean("isNeedLogin", false, false)

        // Login is demanded either by the extra bit or by a deep link whose isNeedLogin parameter
        // is true.
        if (!isLogin && (flag == 1 || isNeedLogin)) {
            synchronized(this) {
                val params = JumpParams(postcard)
                val isFromOuter = params.getBoolean("isFromOuter")
                val isDeepLink = params.isDeepLink()

                AppLogger.logInfo(
                    TAG,
                    "doLoginInterrupt path=${postcard.path},extra=${postcard.extra}," +
                            "isFromOuter=${isFromOuter},isDeepLink=${isDeepLink}"
                )

                val error = if (isFromOuter && isDeepLink) {
                    HnAccountManager.registerLoginListener(this)
                    // The caller's context is kept only weakly and the postcard is switched to the
                    // application context, so the pending route does not hold the caller alive.
                    postcard.context?.let { pendingContext = WeakReference(it) }
                    postcard.context = AppContextHolder.getContext()
                    pendingParams = params
                    Throwable("Cannot router,no login by outDeepLink！")
                } else {
                    Throwable("Cannot router,no login！")
                }

                // The login page is opened on an IO coroutine and the route is interrupted right
                // away without waiting for it.
                CoroutineScope(Dispatchers.IO).launch {
                    loginStartCoroutine()
                }

                callback.interrupt(error)
            }
        } else {

            AppLogger.logWarn(TAG, "process isLogin=$isLogin,flag=$flag,extra=$extra,path=$path")
            Log.d(TAG, "process isLogin=$isLogin,flag=$flag,extra=$extra,path=$path")
            callback.proceed(postcard)
        }
    }

    @Synchronized
    override fun onLoginSuccess() {
        val pendingJumpParams = pendingParams
        val pendingPostcard =
            pendingJumpParams?.postcard
        var contextRef = pendingContext?.get()
        if (pendingJumpParams == null || pendingPostcard == null) {
            AppLogger.logWarn(TAG, "onLoginSuccess no wait jump,context=${contextRef}")
            pendingContext = null
            return
        }

        val path = pendingJumpParams.postcard?.path
        val deeplinkTime = pendingJumpParams.getDeeplinkTime()
        val interval = SystemClock.elapsedRealtime() - deeplinkTime
        val nowActivity = AppContextHolder.currentActivityRef?.get() as Activity?
        AppLogger.logInfo(
            TAG,
            "onLoginSuccess path=$path,interval=$interval,deeplinkTime=$deeplinkTime," +
                    "context=$contextRef,nowActivity=$nowActivity"
        )
        // A route older than LOGIN_COMPLETELY_DELAY is dropped: a deep link at 10000 ms elapsed
        // and success at 75000 ms gives 65000, over 60000.
        if (interval > LOGIN_COMPLETELY_DELAY || path.isNullOrEmpty()) {
            pendingParams = null
            pendingContext = null
            return
        }
        // Context fallback order: the saved caller context, then the current activity, then the
        // application context.
        if (contextRef == null) {
            contextRef = nowActivity
        }
        if (contextRef == null) {
            contextRef = AppContextHolder.getContext()
        }

        // A fresh postcard is built from the path, carrying over extras, flags, tag and animations
        // from the interrupted one.
        val postcard = Router.getInstance().build(path)

        pendingJumpParams.bundle?.let { postcard.extras = it }
        postcard.flags = pendingJumpParams.flags
        pendingJumpParams.postcard?.let {
            postcard.tag = it.tag
            postcard.enterAnim = it.enterAnim
            postcard.exitAnim = it.exitAnim
        }
        postcard.navigate(
            contextRef,
            LoginRouteCallback()
        )
        pendingParams = null
        pendingContext = null
    }

    override fun onLoginCancel() {

    }

    override fun onLoginFailed(errorCode: Int, errorMessage: String?) {
    }

    override fun onLogout() {

    }

    override fun onAccessTokenUpdate(
        accessToken: String?,
        refreshToken: String?
    ) {
    }

    companion object {
        private const val TAG = "LoginInterceptor"

        // 深链接等待登录的最长时间（毫秒）
        private const val LOGIN_COMPLETELY_DELAY = 60000L
    }

}
