package unnamed

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** loadImageWithOptions as the home and mine lists call it: the image reaches the view through the app's loader. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageLoaderKtTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Coil runs a view's request once the view is attached, as in the lists. */
    private fun attached(): ImageView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return ImageView(activity).also { activity.setContentView(it) }
    }

    private fun load(view: ImageView, circleCrop: Boolean): Boolean {
        var done = false
        loadImageWithOptions(view, ColorDrawable(Color.RED), circleCrop, { width = 8; height = 8 }, onSuccessListener = { done = true })
        val end = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return done
    }

    @Test
    fun imageReachesTheViewRoundOnlyWhenAsked() {
        val round = attached()
        assertTrue(load(round, true))
        assertTrue(round.drawable != null && round.clipToOutline)
        val square = attached()
        assertTrue(load(square, false))
        assertFalse(square.clipToOutline)
    }
}
