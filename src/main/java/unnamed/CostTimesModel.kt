/*
 * Records one named timing span; endTime stays 0 until it is set.
 */
package unnamed

data class CostTimesModel(
    val name: String,
    val callOnMainThread: Boolean,
    val waitOnMainThread: Boolean,
    val startTime: Long,
    var endTime: Long = 0
)
