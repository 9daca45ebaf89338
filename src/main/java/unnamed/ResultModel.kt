/*
 * Immutable single-value wrapper; the covariant T lets a ResultModel of a subtype be used as one
 * of its supertype.
 */
package unnamed

data class ResultModel<out T>(val result: T)
