/*
 * Caches the JVM class name of each KClass in a concurrent map, so repeat lookups for the same
 * class skip reflection.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ClassNames {

    private val nameCache = ConcurrentHashMap<KClass<*>, String>()

    fun getClassName(kc: KClass<*>): String {
        var name = nameCache[kc]
        if (name == null) {
            name = kc.java.name
            nameCache[kc] = name
        }
        return name
    }
}
