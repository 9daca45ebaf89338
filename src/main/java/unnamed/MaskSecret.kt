package unnamed

/**
 * Hides a secret in logs: all but its last max(visibleCount, 4) characters become '*'.
 */
fun maskSecret(visibleCount: Int, s: String?): String? {
    val max = Math.max(visibleCount, 4)
    return if (!s.isNullOrEmpty() && s.length > max) s.replaceRange(0, s.length - max, "*".repeat(s.length - max)) else s
}

fun String?.maskSecret(visibleCount: Int): String? = maskSecret(visibleCount, this)

/** The masked form of a value for the short (encrypted-log) line. */
fun String?.S(): String? = maskSecret(0, this)
