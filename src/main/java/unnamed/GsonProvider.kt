/*
 * Builds a fresh Gson on each call, with pretty printing and NaN or infinite floats allowed.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonProvider : Function0<Gson> {
    override fun invoke(): Gson {
        return GsonBuilder().setPrettyPrinting().serializeSpecialFloatingPointValues().create()
    }
}
