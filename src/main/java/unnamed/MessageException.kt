/*
 * Plain Exception subclass that carries only a message string.
 */
package unnamed

class MessageException(msg: String) : Exception(msg)
