/*
 * Supplies a new AccessibilityTextFormatter on each invoke, typed only as Any.
 */
package unnamed

object AccessibilityTextFormatterFactory : () -> Any {
    override fun invoke(): Any = AccessibilityTextFormatter()
}
