/*
 * Timestamp with untyped high and low values, defaulting to zero and null.
 */
package unnamed

data class DataCalibration(
    val timeStamp: Long = 0,
    val highValue: Any? = null,
    val lowValue: Any? = null
)
