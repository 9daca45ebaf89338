/*
 * Process-wide holder of a locator delegate and a cache of results keyed by startup task class. It
 * is created lazily through SingletonAccess.getInstance.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class ServiceLocator {
    var locatorDelegate: LocatorDelegate? = null
    val providerCache: ConcurrentHashMap<Class<out StartupTask<*>>, ResultModel<*>> = ConcurrentHashMap()

    companion object {
        // lazy with only an initializer uses synchronized initialization, so concurrent first
        // calls still build a single instance.
        val lazyInstance: Lazy<ServiceLocator> = lazy(ServiceLocatorFactory)

        object SingletonAccess {
            fun getInstance(): ServiceLocator = lazyInstance.value
        }

        object ServiceLocatorFactory : () -> ServiceLocator {
            override fun invoke(): ServiceLocator = ServiceLocator()
        }
    }
}
