/*
 * Builds a log line showing the held parameters' string form on demand.
 */
package unnamed

class ParametersLogLambda(private val parameters: ParametersHolder) : () -> String {
    override fun invoke(): String {
        return "| >> parameters $parameters "
    }
}
