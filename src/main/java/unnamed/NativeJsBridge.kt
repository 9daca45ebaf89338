package unnamed

import android.view.OrientationEventListener
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.hihonor.library.webbridge.core.WebJsBridgeLifecycleObserver
import com.hihonor.library.webbridge.system.UnknownPlugin
import java.util.concurrent.ConcurrentHashMap

/**
 * The "Native" object of the web container's pages: a call names a plugin (a class name, or a
 * simple name in com.hihonor.library.webbridge.system) and one of its methods; the plugin answers
 * with JSON, and sends the same JSON to the page function named by the callback. A plugin that
 * can't be made is answered by UnknownPlugin. Plugins are made once per page and dropped with it.
 */
class NativeJsBridge(val activity: AppCompatActivity, lifecycle: Lifecycle, agent: BridgeProvider) {
    val plugins: MutableMap<String, JsBridgeBase> = ConcurrentHashMap()

    val orientationEventListenerDelegate = lazy {
        object : OrientationEventListener(activity) {
            override fun onOrientationChanged(orientation: Int) {}
        }
    }

    private val jsApiProxy = BridgeCaller(agent)

    init {
        lifecycle.addObserver(WebJsBridgeLifecycleObserver(this))
    }

    @JavascriptInterface
    fun invoke(plugin: String, method: String, param: String?, callBack: String?): String =
        resolve(plugin).invokeMethod(method, param, callBack)

    fun resolve(className: String): JsBridgeBase = plugins.getOrPut(className) {
        val name = if ('.' in className) className else "com.hihonor.library.webbridge.system.$className"
        runCatching {
            Class.forName(name, false, NativeJsBridge::class.java.classLoader).asSubclass(JsBridgeBase::class.java)
                .getDeclaredConstructor(AppCompatActivity::class.java, BridgeCaller::class.java)
                .newInstance(activity, jsApiProxy)
        }.getOrElse { UnknownPlugin(activity, jsApiProxy) }
    }
}
