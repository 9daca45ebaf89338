/*
 * Holds an optional close callback that receives a value of type T; it is null by default.
 */
package unnamed

data class Callbacks<T>(
    val onClose: ((T) -> Unit)? = null
)
