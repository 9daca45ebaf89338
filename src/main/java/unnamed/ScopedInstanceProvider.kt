/*
 * A scoped instance factory. Its open method compares the binding's scope with its descriptor's
 * scope and throws IllegalStateException naming the binding when they differ.
 */
package unnamed

class ScopedInstanceProvider<T> protected constructor() : InstanceFactory<T>(null) {
    override fun resolve(instanceContext: InstanceContext): T {
        throw NullPointerException()
    }

    override fun open(instanceContext: InstanceContext): T {
        if (instanceContext.binding.scope != descriptor.scope) {
            throw IllegalStateException(("Wrong Scope: trying to open instance for " + instanceContext.binding.name + " in " + descriptor).toString())
        }
        synchronized(this) {
            throw NullPointerException()
        }
    }
}
