/*
 * Builds a new NetworkClient from the factory and its application context on every invocation.
 */
package unnamed

class NetworkFactoryLambda(private val factory: NetworkFactory) : () -> NetworkClient {
    override fun invoke(): NetworkClient {
        val applicationContext = factory.context.applicationContext
        return NetworkClient(factory, applicationContext)
    }
}
