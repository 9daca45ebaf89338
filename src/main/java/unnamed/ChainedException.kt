/*
 * Exception whose constructor demands both a message and a non-null cause.
 */
package unnamed

class ChainedException(
    message: String,
    cause: Exception
) : Exception(message, cause)
