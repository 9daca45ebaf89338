/*
 * Builds a Coil memory cache sized from the device's per-app memory class. A fraction of that
 * class, taken in megabytes, becomes a byte limit, which decides between a real and an empty
 * strong cache. The file-level Suppress lets this code reach Coil's internal cache classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import androidx.core.content.ContextCompat
import coil.memory.EmptyStrongMemoryCache
import coil.memory.RealStrongMemoryCache
import coil.memory.RealWeakMemoryCache

/**
 * Produces the memory cache. Every branch and the returned wrapper share one RealWeakMemoryCache
 * instance.
 */
class MemoryCacheFactory(private val settings: MemoryCacheSettings) : () -> Any {

    override fun invoke(): Any {
        val context = settings.context
        // Low-RAM devices get a smaller share of the app's memory class.
        val maxSizePercent = try {
            // A null ActivityManager throws at !! and falls into the catch, which gives the 0.2
            // default.
            val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
            if (activityManager.isLowRamDevice) 0.15 else 0.2
        } catch (e: Exception) {
            0.2
        }
        val referenceCounter = RealWeakMemoryCache()
        val maxSize = if (maxSizePercent > 0.0) {
            val availableMemory: Int = try {
                val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                // Apps declaring largeHeap use largeMemoryClass instead. For example, memoryClass
                // 256 with fraction 0.2 gives 0.2 × 256 × 1024 × 1024 = 53,687,091 bytes after
                // truncation.
                val isLargeHeap = (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
                if (isLargeHeap) activityManager.largeMemoryClass else activityManager.memoryClass
            } catch (e: Exception) {
                // If the memory class can't be read, 256 MB is assumed.
                256
            }
            (maxSizePercent * availableMemory * 1024 * 1024).toInt()
        } else {
            0
        }
        // A limit of zero or less selects the empty strong cache instead.
        val strongCache = if (maxSize > 0) {
            RealStrongMemoryCache(maxSize, referenceCounter)
        } else {
            EmptyStrongMemoryCache(referenceCounter)
        }
        return MemoryCacheWrapper(strongCache, referenceCounter)
    }
}
