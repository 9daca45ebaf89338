/*
 * Supplies new, empty android ArrayMap instances through one shared no-argument function object.
 */
package unnamed

import android.util.ArrayMap

class ArrayMapFactory : Function0<Any> {
    override fun invoke(): Any {
        return ArrayMap<Any, Any>()
    }

    companion object {
        val arrayMapFactory = ArrayMapFactory()
    }
}
