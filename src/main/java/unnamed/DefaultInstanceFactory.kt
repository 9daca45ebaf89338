/*
 * Shared factory lambda that creates a new DefaultCallbackHolder on every call.
 */
package unnamed

val DEFAULT_FACTORY = { DefaultCallbackHolder() }
