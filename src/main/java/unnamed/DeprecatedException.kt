/*
 * A plain exception that carries only its message and is marked deprecated.
 */
package unnamed

@Deprecated("Will be renamed in NoDefinitionFoundException")
class DeprecatedException(msg: String) : Exception(msg)
