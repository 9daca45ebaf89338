/*
 * Zero-argument function that always returns the string it was built with.
 */
package unnamed

class PrintBuilderLambda(private val printBuilder: String) : () -> String {
    override fun invoke(): String = printBuilder
}
