/*
 * Serializable value holding a problem description and the time it occurred, with equality based
 * on both fields.
 */
package unnamed

import java.io.Serializable

class ProblemRecord (
    private val problemDesc: String,
    private val occurredTime: Long
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProblemRecord) return false

        if (problemDesc != other.problemDesc) return false
        if (occurredTime != other.occurredTime) return false

        return true
    }

    /**
     * Combines both fields with factor 31, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = problemDesc.hashCode()
        result = 31 * result + occurredTime.hashCode()
        return result
    }

    override fun toString(): String =
        "TLogVo(problemDesc=$problemDesc, occurredTime=$occurredTime)"
}
