package com.dorbebex.research

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inspector.WindowInspector
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.backend.BackendStandIn
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.network.TestNetwork
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import com.hihonor.honorid.lite.activity.SignInActivity
import com.hihonor.honorid.standin.SignInStandIn
import com.hihonor.mcs.fitness.researchkit.sensor.installHealthApp
import com.hihonor.push.sdk.HonorMessageService
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowEnvironment
import unnamed.ApiServiceRegistry
import unnamed.ApmVendor
import unnamed.HnGrsManager
import unnamed.PointsBalanceApi

/**
 * The start command (README): starts the app under Robolectric as the phone does — the Application
 * from the manifest, then the launcher intent (or `-Dlink=<uri>`) — follows each page the app
 * starts, and prints the page on screen with its visible texts, its dialogs' and pop-ups' too, and a
 * picture of its windows (`-Dshot=<file>`, default target/screen.png). `-Dtap=Agree,...` taps those
 * buttons (by text or content description, topmost window first), in turn, on a page that starts no
 * other itself (e.g. the privacy agreement's Agree); `\,` is a comma within a text, and `launcher`,
 * `link`, `back`, `push` and `notification` are the taps of the README. Not a test: surefire runs
 * it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // External storage is mounted, as on a phone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The app's server, on this machine; the GRS stand-in points the app at it.
        val backend = BackendStandIn.start()
        // Room's invalidation service, which the system would bind for the app's databases.
        TestAppDatabase.bindInvalidationService()
        // -DhealthApp: the health app and its watch are on the phone.
        if (System.getProperty("healthApp") != null) installHealthApp()
        // -Dsignin=cancel|fail: how the sign-in service answers.
        System.getProperty("signin")?.let { SignInStandIn.outcome = SignInStandIn.Outcome.valueOf(it.uppercase()) }
        // -Dpush=<sdk>:<payload, or a file holding it>: the phone is of the maker whose push SDK the app picks.
        val push = System.getProperty("push")?.split(':', limit = 2)
        if (push != null) {
            ShadowBuild.setManufacturer(mapOf("honor" to "HONOR", "huawei" to "HUAWEI", "xiaomi" to "Xiaomi", "vivo" to "vivo", "heytap" to "OPPO").getValue(push[0]))
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        }
        // -Dgallery=<image file>: the gallery's media store holds it, and its pick answers with it.
        val gallery = System.getProperty("gallery")?.let { ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1) }
        if (gallery != null) {
            GalleryMedia.picture = File(System.getProperty("gallery")).absoluteFile
            Robolectric.setupContentProvider(GalleryMedia::class.java, MediaStore.AUTHORITY)
            shadowOf(app.contentResolver).registerInputStreamSupplier(gallery) { GalleryMedia.picture.inputStream() }
        }
        // -Dpermissions=allow|deny: how the user answers the system's permission prompt.
        val permissions = System.getProperty("permissions")
        val link = System.getProperty("link")
        // Taps to make, in turn, on a page that starts nothing itself: `-Dtap=Agree,...` (button
        // texts or content descriptions; `\,` is a comma within one).
        val taps = ArrayDeque(System.getProperty("tap").orEmpty().split(Regex("(?<!\\\\),")).map { it.replace("\\,", ",") }.filter { it.isNotBlank() })
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        var intent = if (link.isNullOrEmpty() || "link" in taps) {
            Intent(launcher)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        }
        var top: Activity? = null
        // Each page the shown one starts is opened in turn, as the system would, until none follows;
        // a page that closes brings back the one below it.
        val stack = ArrayList<org.robolectric.android.controller.ActivityController<out Activity>>()
        var next: Intent? = intent
        for (step in 0 until 20) {
            val shown: Activity
            val info = next?.let { app.packageManager.resolveActivity(Intent(it).setPackage(app.packageName), 0)?.activityInfo }
            if (next != null && info == null) {
                // Another app's page: the gallery answers its pick with -Dgallery's picture, the
                // system's permission prompt as -Dpermissions says; any other is only named.
                shown = top ?: break
                val names = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")
                val answer = when {
                    gallery != null && next.action == Intent.ACTION_PICK -> Intent().setData(gallery)
                    permissions != null && names != null -> Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { if (permissions == "allow") 0 else -1 })
                        .also { if (permissions == "allow") shadowOf(app).grantPermissions(*names) }
                    else -> null
                }
                println("${if (answer == null) "outside the app" else "answered"}: $next ${next.extras?.run { keySet().associateWith { @Suppress("DEPRECATION") get(it).let { v -> if (v is Array<*>) v.toList() else v } } }}")
                if (answer != null) shadowOf(shown).receiveResult(next, Activity.RESULT_OK, answer)
                next = if (answer != null) settle(app, shown) else null
            } else {
                if (next != null) {
                    intent = next
                    intent.setPackage(app.packageName)
                    val cls = Class.forName(info!!.targetActivity ?: info.name).asSubclass(Activity::class.java)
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
                // A web page is loaded as a browser would and its redirect followed; a sign-in the
                // user cancels (-Dsignin=cancel) is left with the back key instead.
                val webView = if (next == null) TestSignIn.findWebView(shown.window.decorView) else null
                val url = webView?.let { shadowOf(it).lastLoadedUrl }
                if (url != null && url.startsWith("http")) {
                    if (shown is SignInActivity && SignInStandIn.outcome == SignInStandIn.Outcome.CANCEL) {
                        println("cancel: back")
                        pressBack(shown.window.decorView)
                    } else {
                        println("browse: $url")
                        TestSignIn.follow(shown)
                    }
                    next = settle(app, shown)
                }
            }
            // The code fixes the points server to a resource URL (prd_points_url) over what the
            // server lookup gives: the start command points it at this machine once it is set.
            if (HnGrsManager.mHostMap.containsKey(ApmVendor.POINTS.key())) ApiServiceRegistry.addApi(PointsBalanceApi::class.java, backend.url())
            // member_config.json names no host the stand-in has: the member card's URLs are pointed at it too.
            TestNetwork.pointMemberCard(backend)
            while (next == null && !shown.isFinishing && taps.isNotEmpty()) {
                val text = taps.removeFirst()
                println("tap: $text")
                when (text) {
                    // The app's icon again, a second start in the same process.
                    "launcher" -> next = Intent(launcher)
                    // -Dlink's intent, sent to the running app.
                    "link" -> next = Intent(Intent.ACTION_VIEW, Uri.parse(link ?: error("no -Dlink")))
                    // The system back key, on the topmost window.
                    "back" -> pressBack(windows(shown).first())
                    // -Dpush's payload, through that push SDK to the app's handler.
                    "push" -> deliver(app, push!![0], File(push[1]).takeIf { it.isFile }?.readText() ?: push[1])
                    // The latest notification, opened as the system would.
                    "notification" -> shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                        .lastOrNull()?.contentIntent?.send() ?: error("no notification")
                    else -> {
                        val button = windows(shown).firstNotNullOfOrNull { find(it, text) } ?: error("no \"$text\" on ${shown.javaClass.name}")
                        // A label taps the view that takes the click: itself or the nearest clickable parent.
                        var target: View = button
                        while (!target.isClickable && target.parent is View) target = target.parent as View
                        target.performClick()
                    }
                }
                if (next != null) break
                next = settle(app, shown)
            }
            if (next == null && !shown.isFinishing) break
        }
        val page = top ?: error("the launcher intent resolves to no activity")
        println("on screen: ${page.javaClass.name}${if (page.isFinishing) " (finishing)" else ""}")
        val windows = windows(page).asReversed()
        val metrics = page.resources.displayMetrics
        val screen = Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Each window in turn, from the page's own up, where the window manager places it.
        for (root in windows.ifEmpty { listOf(page.window.decorView) }) {
            val params = root.layoutParams as? WindowManager.LayoutParams ?: WindowManager.LayoutParams()
            if (root !== page.window.decorView) {
                println("  over it, ${root.javaClass.simpleName}:")
                if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            texts(root).forEach { println("  text: $it") }
            fun spec(size: Int, max: Int) = when (size) {
                ViewGroup.LayoutParams.MATCH_PARENT -> View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY)
                ViewGroup.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST)
                else -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
            }
            root.measure(spec(params.width, screen.width()), spec(params.height, screen.height()))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            val frame = Rect()
            Gravity.apply(params.gravity, root.measuredWidth, root.measuredHeight, screen, params.x, params.y, frame)
            canvas.save()
            canvas.translate(frame.left.toFloat(), frame.top.toFloat())
            root.draw(canvas)
            canvas.restore()
        }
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

    /** The page's windows on screen, topmost first: its dialogs and pop-ups, then its own. */
    private fun windows(page: Activity): List<View> = WindowInspector.getGlobalWindowViews()
        .filter { it.isShown && (it === page.window.decorView || owner(it.context) === page) }.asReversed()

    private fun owner(context: Context): Context =
        if (context is ContextWrapper && context !is Activity && context.baseContext != null) owner(context.baseContext) else context

    private fun pressBack(window: View) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)
        .forEach { window.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }

    /** Hands the payload to the app's handler as the named push SDK's channel would. */
    private fun deliver(app: android.app.Application, sdk: String, data: String) {
        val id = "push-${System.currentTimeMillis()}"
        when (sdk) {
            "honor" -> HonorMessageService.deliverMessage(app, data)
            "huawei" -> HmsMessageService.deliverMessage(app, RemoteMessage(id, data))
            "xiaomi" -> PushMessageReceiver.appReceiver(app)?.onReceivePassThroughMessage(app, MiPushMessage(id, data, null, null, null))
            "vivo" -> OpenClientPushMessageReceiver.appReceiver(app)?.onTransmissionMessage(app, UnvarnishedMessage(System.currentTimeMillis(), data))
            "heytap" -> DataMessageCallbackService.deliverMessage(app, DataMessage(id, null, data, null, null))
        }
    }

    /** The gallery's media store (-Dgallery): the picked picture's row, with its path. */
    class GalleryMedia : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(picture.path)) }
        override fun getType(uri: Uri) = "image/*"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

        companion object {
            lateinit var picture: File
        }
    }

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString().equals(text, ignoreCase = true) -> view
        view.contentDescription?.toString().equals(text, ignoreCase = true) -> view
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
