/*
 * An Exception that carries only a message string.
 */
package unnamed

class MessageException2 : Exception {
    constructor(s: String) : super(s)
}
