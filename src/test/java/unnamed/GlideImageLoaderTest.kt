package unnamed

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The member-card loader (SdkConfig's default ImageAgent, GlideImageLoader) loads a local image through Glide. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlideImageLoaderTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun imageView() = ImageView(context).apply {
        layoutParams = ViewGroup.LayoutParams(20, 20)
        layout(0, 0, 20, 20)
    }

    private fun config(url: String) = RoundImageConfig(RoundImageConfig.Builder().apply {
        setUrl(url)
        config.roundRadius = 4f
        config.errorBackground = android.R.color.darker_gray
    })

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun loadsLocalFileCroppedToTheViewAndClearsTheBackground() {
        val file = File.createTempFile("card", ".png")
        ImageIO.write(BufferedImage(80, 40, BufferedImage.TYPE_INT_ARGB), "png", file)
        val view = imageView()
        val agent: ImageAgent = GlideImageLoader()

        agent.loadImage(view, config(file.toURI().toString()))
        awaitMain { view.drawable != null }

        val bitmap = (view.drawable as BitmapDrawable).bitmap
        // Centre crop then rounding turn the 80x40 picture into the view's 20x20.
        assertEquals(20, bitmap.width)
        assertEquals(20, bitmap.height)
        assertNull(view.background)
    }

    @Test
    fun centerCropKeepsAnImageAlreadyAtTheTargetSize() {
        val pool = DefaultBitmapPool()
        val same = android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)
        assertTrue(CenterCropTransformation().transform(pool, same, 10, 10) === same)
        val wide = android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888)
        val cropped = CenterCropTransformation().transform(pool, wide, 100, 100)
        assertEquals(100, cropped.width)
        assertEquals(100, cropped.height)
    }
}
