/*
 * Provides a lambda that returns a new AccessibilityDelegate on each call.
 */
package unnamed

val newInstance: () -> Any = { AccessibilityDelegate() }
