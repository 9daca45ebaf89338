package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A page with a routed parameter, filled by its generated-style injector below. */
class RoutedPage : Activity() {
    var projectId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.getInstance().inject(this)
    }
}

class `RoutedPage$$ARouter$$Autowired` : AutowiredInjector {
    override fun inject(target: Any?) {
        val page = target as RoutedPage
        page.projectId = page.intent.extras?.getString("project_id", page.projectId)
    }
}

/** Stops every navigation to a path under /locked. */
class LockedPathInterceptor : DataListener {
    override fun init(context: Context?) {}

    override fun onDataChanged(postcard: RouterPostcard, callback: DataStatus) {
        if (postcard.path.startsWith("/locked/")) callback.interrupt(Throwable("locked")) else callback.proceed(postcard)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouterTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val outcomes = ArrayList<String>()
    private val callback = object : RouteCallback {
        override fun onFound(postcard: RouterPostcard) { outcomes += "found" }
        override fun onLost(postcard: RouterPostcard) { outcomes += "lost" }
        override fun onArrival(postcard: RouterPostcard) { outcomes += "arrival" }
        override fun onInterrupt(postcard: RouterPostcard) { outcomes += "interrupt" }
    }

    @Before
    fun initRouter() {
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        RouteCenter.routes["/test/routed_page"] = RouteMeta("/test/routed_page", RoutedPage::class.java.name, RouteType.ACTIVITY)
        RouteCenter.routes["/locked/routed_page"] = RouteMeta("/locked/routed_page", RoutedPage::class.java.name, RouteType.ACTIVITY)
        RouteCenter.interceptors[0] = LockedPathInterceptor::class.java.name
        RouteCenter.providers.clear()
        RouterCore.interceptorService =
            Router.build("/arouter/service/interceptor").navigation(null, null) as InterceptorService?
    }

    @Test
    fun routeStartsItsPageAndTheInjectorFillsItsParameters() {
        Router.getInstance().build("/test/routed_page").withString("project_id", "P-7").navigation(app, callback)

        val started = shadowOf(app).nextStartedActivity
        assertEquals(RoutedPage::class.java.name, started.component?.className)
        assertEquals(listOf("found", "arrival"), outcomes)
        val page = Robolectric.buildActivity(RoutedPage::class.java, started).create().get()
        assertEquals("P-7", page.projectId)
    }

    @Test
    fun interceptorStopsTheNavigation() {
        RouteNavigator.build("/locked/routed_page").navigate(app, callback)

        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(listOf("found", "interrupt"), outcomes)
    }

    @Test
    fun unknownPathIsLostAndServicesResolveByPathAndType() {
        assertNull(Router.build("/nowhere/page").navigation(app, callback))
        assertEquals(listOf("lost"), outcomes)
        assertTrue(Router.getService(SerializationService::class.java) is JsonSerializationService)
        assertTrue(RouterCore.interceptorService is InterceptorServiceImpl)
    }

    @Test
    fun moduleServiceRegisteredByPathReachesCallersThroughTheHolder() {
        val byPath = Router.build("/discover/module_service").navigation(null, null)

        assertTrue(byPath is DiscoverModuleInit)
        assertSame(byPath, AppServiceHolder.moduleLifecycle)
        assertSame(byPath, ChildDialogHolder.pageObserver)
    }
}
