/*
 * Supplies the current wall-clock time in milliseconds wherever a time function is expected.
 */
package unnamed

object CurrentTimeMillisFunction : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
