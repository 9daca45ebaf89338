/*
 * Looks up constructor-style values by type, either sequentially through the shared index cursor
 * or by scanning for the first match. When preferFirst is null, getByType tries the cursor first
 * and falls back to the scan.
 */
package unnamed

import kotlin.reflect.KClass

open class ParametersHolder(
    open val values: MutableList<Any?> = mutableListOf()
) {
    var index = 0

    open val preferFirst: Boolean? = null

    @Suppress("UNCHECKED_CAST")
    fun <T> findFirstByType(clazz: KClass<*>): T? {
        return values.firstOrNull { clazz.isInstance(it) } as T?
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> nextByType(clazz: KClass<*>): T? {
        // The cursor moves only on a match and stops at the last index. With values [1, "a"],
        // reading Int and then String returns 1 and "a", and a third read returns "a" again.
        val element = values[index].takeIf { clazz.isInstance(it) }
        if (element != null && index < values.lastIndex) {
            index += 1
        }
        return element as T?
    }

    open fun <T> getByType(clazz: KClass<*>): T? {
        return if (values.isEmpty()) {
            null
        } else if (preferFirst == null) {
            nextByType<T>(clazz) ?: findFirstByType<T>(clazz)
        } else if (preferFirst == true) {
            nextByType<T>(clazz)
        } else {
            findFirstByType<T>(clazz)
        }
    }

    final override fun toString() = "DefinitionParameters" + values.toList()
}
