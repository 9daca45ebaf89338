package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The app's router (ARouter-style): build(path) gives a [RouterPostcard]; its navigation looks the
 * path up in [RouteCenter], runs the interceptors unless the route skips them, then starts the
 * activity, or returns the fragment or the service.
 */
object Router {
    @JvmStatic
    var hasInit = false

    @JvmStatic
    var logger: AbstractLogger? = null

    @JvmStatic
    fun getInstance(): Router = this

    @get:JvmName("instanceValue")
    val instance: Router
        get() = this

    fun instance(): Router = this

    fun build(path: String): RouterPostcard {
        require(path.isNotEmpty()) { "Router: empty path" }
        return RouterPostcard(path)
    }

    fun build(uri: Uri): RouterPostcard = build(uri.path.orEmpty()).also { it.uri = uri }

    fun getBuild(path: String): RouterPostcard = build(path)

    fun navigate(path: String): RouterPostcard = build(path)

    /** The service registered for [service] (its class or an interface it implements), or null. */
    fun <T> getService(service: Class<out T>): T? = navigation(service)

    @Suppress("UNCHECKED_CAST")
    fun <T> navigation(service: Class<out T>): T? {
        val meta = RouteCenter.providerFor(service) ?: return null
        return RouteCenter.provider(meta) as T?
    }

    /** Fills the target's @Autowired fields through its generated `$$ARouter$$Autowired` injector. */
    fun inject(target: Any) {
        getService(AutowiredService::class.java)?.autowire(target)
    }
}

typealias RouteNavigator = Router
typealias RouterProvider = Router
typealias PageRouter = Router
typealias RouteHelper = Router
typealias RouterUtils = Router
typealias ARouter = Router
typealias RouterManager = Router
typealias Postcard = RouterPostcard
typealias NavCallback = RouteCallback

/** Router state set up once by the Application. */
object RouterCore {
    @JvmStatic
    var hasInit = false

    @JvmStatic
    var context: Context? = null

    @JvmStatic
    var mainHandler: Handler? = null

    @JvmStatic
    var interceptorService: InterceptorService? = null

    @JvmStatic
    val logger: AbstractLogger = RouterLogger()

    @JvmStatic
    val executor: ExecutorService = ThreadPoolExecutor(
        1, Runtime.getRuntime().availableProcessors() + 1, 30L, TimeUnit.SECONDS, LinkedBlockingQueue()
    )
}

/** Writes router messages to logcat under the tag "ARouter". */
class RouterLogger : AbstractLogger(LogLevel.LevelInfo) {
    override fun write(lvl: LogLevel, msg: String) {
        android.util.Log.println(if (lvl >= LogLevel.LevelWarning) android.util.Log.WARN else android.util.Log.INFO, "ARouter", msg)
    }
}

enum class RouteType { ACTIVITY, FRAGMENT, PROVIDER }

/**
 * One route: path, target class name, what kind of target it is, and the extra flags
 * (bit 0: the page needs a signed-in user, checked by LoginInterceptor).
 */
class RouteMeta(val path: String, val className: String, val type: RouteType, val extra: Int = 0) {
    val destination: Class<*>? by lazy {
        try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: LinkageError) {
            null
        }
    }
}

/** The route table, the service instances and the interceptors, filled by [RouteTable] at init. */
object RouteCenter {
    val routes = ConcurrentHashMap<String, RouteMeta>()
    val providers = ConcurrentHashMap<Class<*>, Any>()

    /** Interceptor class names by priority (a lower number runs first). */
    val interceptors = sortedMapOf<Int, String>()

    @JvmStatic
    fun init(context: Context, executor: ExecutorService) {
        RouteTable.loadInto(routes, interceptors)
        RouterCore.logger.log(LogLevel.INFO, "RouteCenter init: ${routes.size} routes, ${interceptors.size} interceptors")
    }

    fun providerFor(service: Class<*>): RouteMeta? =
        routes.values.firstOrNull { it.type == RouteType.PROVIDER && it.destination?.let(service::isAssignableFrom) == true }

    /** Services are created once and initialised with the application context. */
    fun provider(meta: RouteMeta): Any? {
        val cls = meta.destination ?: return null
        return providers.getOrPut(cls) {
            val instance = cls.getDeclaredConstructor().newInstance()
            (instance as? IProvider)?.init(RouterCore.context)
            instance
        }
    }
}

/** A navigation being built: the path, the extras and options for the target, and the result. */
class RouterPostcard(val path: String) {
    var uri: Uri? = null
    var extras: Bundle = Bundle()
    var flags: Int = 0
    var extra: Int = 0
    var tag: Any? = null
    var enterAnim: Int = -1
    var exitAnim: Int = -1
    var context: Context? = null
    var type: RouteType? = null
    var destination: Class<*>? = null
    var provider: Any? = null
    var greenChannel: Boolean = false

    /** Same bundle as [extras]. */
    var bundle: Bundle
        get() = extras
        set(value) {
            extras = value
        }

    fun withString(key: String, value: String?): RouterPostcard = apply { extras.putString(key, value) }

    fun setString(key: String, value: String?): RouterPostcard = withString(key, value)

    fun withBoolean(key: String, value: Boolean): RouterPostcard = apply { extras.putBoolean(key, value) }

    fun withFlags(flag: Int): RouterPostcard = apply { flags = flag }

    fun greenChannel(): RouterPostcard = apply { greenChannel = true }

    fun navigate(context: Context? = null, resolver: RouteCallback? = null): Any? = navigation(context, resolver)

    fun navigation(): Any? = navigation(null, null)

    fun navigation(context: Context?, callback: RouteCallback?): Any? {
        this.context = context ?: RouterCore.context
        val meta = RouteCenter.routes[path]
        val destination = meta?.destination
        if (meta == null || destination == null) {
            RouterCore.logger.log(LogLevel.LevelWarning, "There is no route match the path [$path]")
            callback?.onLost(this)
            return null
        }
        type = meta.type
        this.destination = destination
        extra = meta.extra
        if (meta.type != RouteType.ACTIVITY) {
            greenChannel = true
            if (meta.type == RouteType.PROVIDER) provider = RouteCenter.provider(meta)
        }
        callback?.onFound(this)
        val interceptorService = RouterCore.interceptorService
        if (greenChannel || interceptorService == null) {
            return arrive(callback)
        }
        var result: Any? = null
        interceptorService.doInterceptions(this, object : DataStatus {
            override fun proceed(postcard: RouterPostcard) {
                result = arrive(callback)
            }

            override fun interrupt(exception: Throwable?) {
                RouterCore.logger.log(LogLevel.INFO, "Navigation to [$path] interrupted: ${exception?.message}")
                callback?.onInterrupt(this@RouterPostcard)
            }
        })
        return result
    }

    private fun arrive(callback: RouteCallback?): Any? {
        val destination = destination ?: return null
        when (type) {
            RouteType.ACTIVITY -> {
                val current = context ?: return null
                // A link's query parameters reach the page's autowired fields as extras, as the route groups declared them.
                uri?.takeIf { it.isHierarchical }?.let { link ->
                    link.queryParameterNames.filterNot { extras.containsKey(it) }.forEach { extras.putString(it, link.getQueryParameter(it)) }
                }
                val intent = Intent(current, destination).putExtras(extras)
                if (flags != 0) intent.flags = flags
                if (current !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                uri?.let { intent.data = it }
                val start = Runnable {
                    current.startActivity(intent)
                    if (enterAnim != -1 && exitAnim != -1 && current is Activity) {
                        current.overridePendingTransition(enterAnim, exitAnim)
                    }
                    callback?.onArrival(this)
                }
                if (Looper.myLooper() == Looper.getMainLooper()) start.run()
                else (RouterCore.mainHandler ?: Handler(Looper.getMainLooper())).post(start)
                return null
            }

            RouteType.FRAGMENT -> {
                val fragment = destination.getDeclaredConstructor().newInstance()
                (fragment as? Fragment)?.arguments = extras
                callback?.onArrival(this)
                return fragment
            }

            else -> {
                callback?.onArrival(this)
                return provider
            }
        }
    }

    override fun toString(): String = "Postcard{path='$path', uri=$uri, type=$type, extras=$extras, flags=$flags}"
}

/** Adapts a caller's callback; every outcome is handed on to it. */
class NavigationCallback(private val callback: RouteCallback?) : RouteCallback {
    override fun onFound(postcard: RouterPostcard?) {
        callback?.onFound(postcard)
    }

    override fun onLost(postcard: RouterPostcard?) {
        callback?.onLost(postcard)
    }

    override fun onArrival(postcard: RouterPostcard?) {
        callback?.onArrival(postcard)
    }

    override fun onInterrupt(postcard: RouterPostcard?) {
        callback?.onInterrupt(postcard)
    }
}

/** Turns objects passed as route parameters into strings and back. */
interface SerializationService : IProvider {
    fun <T> json2Object(input: String?, clazz: Class<T>?): T?

    fun object2Json(instance: Any?): String?
}

/** Route parameters as JSON (the service at /arouter/service/serialization). */
class JsonSerializationService : SerializationService {
    private val gson = com.google.gson.Gson()

    override fun init(context: Context?) {}

    override fun <T> json2Object(input: String?, clazz: Class<T>?): T? = gson.fromJson(input, clazz)

    override fun object2Json(instance: Any?): String? = gson.toJson(instance)
}

/** Runs the interceptors of a navigation in priority order (the service at /arouter/service/interceptor). */
interface InterceptorService : IProvider {
    fun doInterceptions(postcard: RouterPostcard, callback: DataStatus)
}

class InterceptorServiceImpl : InterceptorService {
    private val interceptors = ArrayList<DataListener>()

    override fun init(context: Context?) {
        for (className in RouteCenter.interceptors.values) {
            val interceptor = try {
                Class.forName(className).getDeclaredConstructor().newInstance() as DataListener
            } catch (e: ClassNotFoundException) {
                RouterCore.logger.log(LogLevel.LevelWarning, "Interceptor $className is not in this build")
                continue
            }
            interceptor.init(context)
            interceptors.add(interceptor)
        }
    }

    override fun doInterceptions(postcard: RouterPostcard, callback: DataStatus) {
        proceedFrom(0, postcard, callback)
    }

    private fun proceedFrom(index: Int, postcard: RouterPostcard, callback: DataStatus) {
        if (index >= interceptors.size) {
            callback.proceed(postcard)
            return
        }
        interceptors[index].onDataChanged(postcard, object : DataStatus {
            override fun proceed(postcard: RouterPostcard) {
                proceedFrom(index + 1, postcard, callback)
            }

            override fun interrupt(exception: Throwable?) {
                callback.interrupt(exception ?: IllegalStateException("No message."))
            }
        })
    }
}

/** Finds a page's generated `$$ARouter$$Autowired` injector by name and runs it. */
class AutowiredService : IProvider {
    private val injectors = HashMap<String, AutowiredInjector?>()

    override fun init(context: Context?) {}

    fun autowire(target: Any) {
        val name = target.javaClass.name
        val injector = synchronized(injectors) {
            injectors.getOrPut(name) {
                try {
                    Class.forName("$name\$\$ARouter\$\$Autowired").getDeclaredConstructor().newInstance() as AutowiredInjector
                } catch (e: ClassNotFoundException) {
                    null
                }
            }
        }
        injector?.inject(target)
    }
}
