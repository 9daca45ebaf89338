package unnamed

import android.app.Application
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import coil.memory.MemoryCache
import coil.request.Options
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Rules the image pipeline's caches rest on: memory cache eviction and file cache keys. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageCacheRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun evictedEntryIsStillFoundWhileItsBitmapIsInUseAndRemoveClearsBoth() {
        val cache = MemoryCacheFactory(MemoryCacheSettings(context)).invoke() as MemoryCache
        // Each bitmap takes a bit more than half of the cache, so the second evicts the first.
        val side = Math.sqrt(cache.maxSize / 4 * 0.6).toInt()
        val first = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        val second = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        val firstKey = MemoryCache.Key("first")
        cache[firstKey] = MemoryCache.Value(first)
        cache[MemoryCache.Key("second")] = MemoryCache.Value(second)

        // Only the second stays in the strong cache; the first is found in the weak one.
        assertEquals(second.allocationByteCount, cache.size)
        assertSame(first, cache[firstKey]?.bitmap)
        assertTrue(cache.remove(firstKey))
        assertNull(cache[firstKey])
        assertFalse(cache.remove(firstKey))
    }

    @Test
    fun fileKeyCarriesTheModifiedTimeOnlyWhenAsked() {
        val file = File.createTempFile("key", ".png")
        file.setLastModified(1_000_000L)
        val options = Options(context)
        assertEquals(file.path, FileCacheKeyGenerator(false).key(file, options))
        assertEquals(file.path + ":1000000", FileCacheKeyGenerator(true).key(file, options))
    }
}
