package unnamed

/** A cached response body being written; hasErrors marks a write that failed part way. */
class ResponseStreamSource {
    @JvmField
    var hasErrors: Boolean = false
}
