package com.dorbebex.research

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.backend.BackendStandIn
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.network.TestNetwork
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.ApiServiceRegistry
import unnamed.ApmVendor
import unnamed.HnGrsManager
import unnamed.PointsBalanceApi

/**
 * The start command (README): starts the app under Robolectric as the phone does — the Application
 * from the manifest, then the launcher intent (or `-Dlink=<uri>`) — follows each page the app
 * starts, and prints the page on screen with its visible texts and a picture of its window
 * (`-Dshot=<file>`, default target/screen.png). `-Dtap=Agree,...` taps those buttons, in turn, on a
 * page that starts no other itself (e.g. the privacy agreement's Agree); `launcher` among them
 * starts the app again from its icon. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The app's server, on this machine; the GRS stand-in points the app at it.
        val backend = BackendStandIn.start()
        // Room's invalidation service, which the system would bind for the app's databases.
        TestAppDatabase.bindInvalidationService()
        val link = System.getProperty("link")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        var intent = if (link.isNullOrEmpty()) {
            Intent(launcher)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        }
        var top: Activity? = null
        // Taps to make, in turn, on a page that starts nothing itself: `-Dtap=Agree,...` (button
        // texts; `launcher` taps the app's icon again, a second start in the same process).
        val taps = ArrayDeque(System.getProperty("tap").orEmpty().split(',').filter { it.isNotBlank() })
        // Each page the shown one starts is opened in turn, as the system would, until none follows;
        // a page that closes brings back the one below it.
        val stack = ArrayList<org.robolectric.android.controller.ActivityController<out Activity>>()
        var next: Intent? = intent
        for (step in 0 until 12) {
            val shown: Activity
            if (next != null) {
                intent = next
                intent.setPackage(app.packageName)
                val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo ?: break
                val cls = Class.forName(info.targetActivity ?: info.name).asSubclass(Activity::class.java)
                intent.setClassName(app, cls.name)
                stack.add(Robolectric.buildActivity(cls, intent).setup())
                shown = stack.last().get()
                println("started ${cls.name}")
            } else {
                stack.removeAt(stack.size - 1)
                shown = stack.lastOrNull()?.restart()?.resume()?.get() ?: break
                println("back to ${shown.javaClass.name}")
            }
            top = shown
            next = settle(app, shown)
            // A web page is loaded as a browser would and its redirect followed.
            val webView = if (next == null) TestSignIn.findWebView(shown.window.decorView) else null
            val url = webView?.let { shadowOf(it).lastLoadedUrl }
            if (url != null && url.startsWith("http")) {
                println("browse: $url")
                TestSignIn.follow(shown)
                next = settle(app, shown)
            }
            // The code fixes the points server to a resource URL (prd_points_url) over what the
            // server lookup gives: the start command points it at this machine once it is set.
            if (HnGrsManager.mHostMap.containsKey(ApmVendor.POINTS.key())) ApiServiceRegistry.addApi(PointsBalanceApi::class.java, backend.url())
            // member_config.json names no host the stand-in has: the member card's URLs are pointed at it too.
            TestNetwork.pointMemberCard(backend)
            while (next == null && !shown.isFinishing && taps.isNotEmpty()) {
                val text = taps.removeFirst()
                if (text == "launcher") {
                    println("tap: launcher icon")
                    next = Intent(launcher)
                    break
                }
                val button = find(shown.window.decorView, text) ?: error("no \"$text\" on ${shown.javaClass.name}")
                println("tap: $text")
                // A label taps the view that takes the click: itself or the nearest clickable parent.
                var target: View = button
                while (!target.isClickable && target.parent is View) target = target.parent as View
                target.performClick()
                next = settle(app, shown)
            }
            if (next == null && !shown.isFinishing) break
        }
        val page = top ?: error("the launcher intent resolves to no activity")
        println("on screen: ${page.javaClass.name}${if (page.isFinishing) " (finishing)" else ""}")
        texts(page.window.decorView).forEach { println("  text: $it") }
        val root = page.window.decorView
        val metrics = page.resources.displayMetrics
        root.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("shot") ?: "target/screen.png")
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: ${file.absolutePath}")
    }

    /** Runs the main thread, as the phone keeps doing while background work goes on, until a page starts. */
    private fun settle(app: android.app.Application, shown: Activity): Intent? {
        for (wait in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val next = shadowOf(app).nextStartedActivity ?: shadowOf(shown).nextStartedActivity
            if (next != null || shown.isFinishing) return next
            Thread.sleep(100)
        }
        return null
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString().equals(text, ignoreCase = true) && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
