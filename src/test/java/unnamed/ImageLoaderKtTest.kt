package unnamed

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import coil.request.ErrorResult
import coil.util.CoilUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorbebex.research.R
import com.dorbebex.research.library.db.module.device.entity.DeviceProjectEntity
import com.dorbebex.research.module.device.display.adapter.DeviceProjectAdapter
import com.dorbebex.research.module.discover.adapter.DiscoverAdapter
import com.dorbebex.research.module.discover.model.ArticlesBean
import com.dorbebex.research.module.discover.model.DiscoverListModel
import com.dorbebex.research.module.discover.view.DiscoverBannerView
import com.dorbebex.research.network.TestNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The lists' image loads (loadImageWithOptions) of pictures the backend stand-in serves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoaderKtTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = TestNetwork.backend

    @Before
    fun context() {
        AppContextHolder.context = app
        // The loader is kept for the JVM with the context of the first test that loaded an image.
        PushUtils.cachedInstance = null
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }

    /** The first row of a list showing one item, bound in an activity as the app's lists are. */
    private fun <T : Any> row(adapter: BaseQuickAdapter<T, *>, item: T, id: Int): ImageView {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        adapter.setList(listOf(item))
        shadowOf(Looper.getMainLooper()).idle()
        return list.getChildAt(0).findViewById<ImageView>(id)!!
    }

    private fun await(view: ImageView, shown: (ImageView) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!shown(view) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("the load ended", shown(view))
    }

    @Test
    fun discoverRowShowsTheServedImageRound() {
        val bean = DiscoverListModel.DiscoverListBean2().apply { image = backend.url() + "images/placeholder.png" }
        val icon = row(DiscoverAdapter(null), bean, R.id.iv_icon)
        await(icon) { it.drawable is BitmapDrawable }
        val bitmap = (icon.drawable as BitmapDrawable).bitmap
        assertEquals(Color.rgb(0x00, 0x89, 0x7B), bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
        assertTrue("circle crop", icon.clipToOutline)
        assertTrue(backend.requests().contains("GET /images/placeholder.png"))
    }

    @Test
    fun discoverBannerShowsTheArticlesBannerPicture() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val banner = DiscoverBannerView(activity)
        activity.setContentView(banner)
        banner.showRouteRecommendCard(activity, listOf(ArticlesBean().apply { title = "Heart health"; image = backend.url() + "images/placeholder.png" }))
        shadowOf(Looper.getMainLooper()).idle()
        await(banner.findViewById(R.id.route_banner_bg)!!) { it.drawable is BitmapDrawable }
    }

    @Test
    fun deviceProjectRowFallsBackToItsIconSquare() {
        val project = DeviceProjectEntity("p", "d", "Study", image = backend.url() + "images/missing.png")
        val image = row(DeviceProjectAdapter(), project, R.id.iv_device_image)
        await(image) { CoilUtils.result(it) is ErrorResult }
        // Without an error drawable the failed load would leave the view empty.
        assertEquals("the error icon", R.drawable.device_project_icon, shadowOf(image.drawable).createdFromResId)
        assertFalse(image.clipToOutline)
    }
}
