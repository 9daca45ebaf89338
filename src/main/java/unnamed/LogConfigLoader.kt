package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

/** Loads the log settings: the lowest priority that HealthLogClient writes (debug in a debuggable build). */
object LogConfigLoader {
    @JvmStatic
    fun load(context: Context): Int {
        val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        return if (debuggable) Log.DEBUG else Log.INFO
    }
}
