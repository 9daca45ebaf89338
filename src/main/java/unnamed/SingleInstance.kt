/*
 * Lazily builds one instance and caches it: get creates it under this factory's lock on first use,
 * and create returns the cached instance once it exists.
 */
package unnamed

class SingleInstance<T>(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition) {

    var instance: T? = null

    override fun create(context: InstanceContext): T {
        return instance ?: super.create(context)
    }

    override fun get(context: InstanceContext): T {
        synchronized(this) {
            if (instance == null) {
                instance = create(context)
            }
        }
        return instance ?: error("Single instance created couldn't return value")
    }
}
