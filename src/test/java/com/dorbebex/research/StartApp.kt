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
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): starts the app under Robolectric as the phone does — the Application
 * from the manifest, then the launcher intent (or `-Dlink=<uri>`) — follows each page the app
 * starts, and prints the page on screen with its visible texts and a picture of its window
 * (`-Dshot=<file>`, default target/screen.png). Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val link = System.getProperty("link")
        var intent = if (link.isNullOrEmpty()) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        }
        var top: Activity? = null
        // Each page the shown one starts is opened in turn, as the system would, until none follows.
        repeat(10) {
            val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo ?: return@repeat
            val cls = Class.forName(info.targetActivity ?: info.name).asSubclass(Activity::class.java)
            intent.setClassName(app, cls.name)
            val shown = Robolectric.buildActivity(cls, intent).setup().get()
            println("started ${cls.name}")
            top = shown
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            intent = shadowOf(app).nextStartedActivity ?: shadowOf(shown).nextStartedActivity ?: return@repeat
            intent.setPackage(app.packageName)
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

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
