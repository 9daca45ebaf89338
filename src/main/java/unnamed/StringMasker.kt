package unnamed

/**
 * Hides an identifier in logs: all but its last four characters become the mask.
 */
object StringMasker {
    fun mask(value: String?, mask: String): String =
        if (value == null || value.length <= 4) value ?: "" else mask + value.takeLast(4)
}
