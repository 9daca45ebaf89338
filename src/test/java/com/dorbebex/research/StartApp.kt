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
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.provider.MediaStore
import android.text.Html
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inspector.WindowInspector
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.backend.BackendStandIn
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.network.TestNetwork
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import com.hihonor.honorid.lite.WebViewPool
import com.hihonor.honorid.lite.activity.BaseLiteWebActivity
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
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.concurrent.CountDownLatch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowWebView
import unnamed.AgreementCache
import unnamed.ApiServiceRegistry
import unnamed.ApmVendor
import unnamed.GlobalConfig
import unnamed.HnGrsManager
import unnamed.PointsBalanceApi

/**
 * The start command (README): starts the app under Robolectric as the phone does — the Application
 * from the manifest, then the launcher intent (or `-Dlink=<uri>`) — follows each page the app
 * starts, and prints the page on screen with its visible texts, its dialogs' and pop-ups' too, and a
 * picture of its windows (`-Dshot=<file>`, default target/screen.png). `-Dtap=Agree,...` taps those
 * buttons (by text or content description, topmost window first), in turn, on a page that starts no
 * other itself (e.g. the privacy agreement's Agree); `\,` is a comma within a text, and `launcher`,
 * `link`, `back`, `push`, `notification`, `type:<text>` and `enter` are the taps of the README. A
 * web page is fetched from the stand-in as the phone's browser would fetch it; its texts are printed
 * and drawn, and its buttons tapped as the app's are. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // External storage is mounted, as on a phone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The phone's WebView, by the package the system names for it (the web pages ask for it).
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        // The app's native library folder, as the installer makes it (React Native's loader looks in it).
        app.applicationInfo.nativeLibraryDir = File(app.filesDir, "lib").apply { mkdirs() }.path
        // The app's server, on this machine; the GRS stand-in points the app at it.
        val backend = BackendStandIn.start()
        // Room's invalidation service, which the system would bind for the app's databases.
        TestAppDatabase.bindInvalidationService()
        // -DhealthApp: the health app and its watch are on the phone.
        val healthApp = if (System.getProperty("healthApp") != null) installHealthApp() else null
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
        // the page below is paused (stopped and destroyed if it finished); a page that closes is
        // paused, stopped and destroyed before the one below it comes back.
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
                    val below = stack.lastOrNull()?.pause()
                    stack.add(Robolectric.buildActivity(cls, intent).setup())
                    if (below?.get()?.isFinishing == true) stack.remove(below.stop().destroy())
                    shown = stack.last().get()
                    println("started ${cls.name}")
                } else {
                    stack.removeAt(stack.size - 1).pause().stop().destroy()
                    while (stack.lastOrNull()?.get()?.isFinishing == true) stack.removeAt(stack.size - 1).destroy()
                    shown = stack.lastOrNull()?.restart()?.resume()?.get() ?: break
                    println("back to ${shown.javaClass.name}")
                }
                top = shown
                next = settle(app, shown) ?: browse(app, shown)
            }
            // The code fixes the points server to a resource URL (prd_points_url) over what the
            // server lookup gives: the start command points it at this machine once it is set.
            if (HnGrsManager.mHostMap.containsKey(ApmVendor.POINTS.key())) ApiServiceRegistry.addApi(PointsBalanceApi::class.java, backend.url() + "points/")
            // So does the help SDK its search server (support_search_base_url), once help has started.
            if (GlobalConfig.searchBaseUrl != null) GlobalConfig.searchBaseUrl = backend.url() + "support/"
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
                    // health:<study>: the health app opens the study's entry page by its component, the study in rnUrl.
                    "health:heartRate", "health:bloodPressure" -> next = Intent()
                        .setClassName(app.packageName, com.dorbebex.research.startup.activity.RnJumpContainerActivity::class.java.name)
                        .putExtra("rnUrl", text.substringAfter(':'))
                    // The system back key, on the topmost window.
                    "back" -> pressBack(windows(shown).first())
                    // -Dpush's payload, through that push SDK to the app's handler.
                    "push" -> deliver(app, push!![0], File(push[1]).takeIf { it.isFile }?.readText() ?: push[1])
                    // The latest notification, opened as the system would.
                    "notification" -> shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                        .lastOrNull()?.contentIntent?.send() ?: error("no notification")
                    // The keyboard's action key (search, go, done) on the field typed into; a web form's field sends its form.
                    "enter" -> field(shown)?.let { it.onEditorAction(it.imeOptions and EditorInfo.IME_MASK_ACTION) }
                        ?: web(shown)?.let { (view, page) -> submit(view, page, page.forms().first()) } ?: error("no field")
                    else -> {
                        // A label taps the view that takes the click: itself or the nearest clickable parent
                        // (of labels alike, one that takes a click: a dialog's button, not its title; of those
                        // stacked where it is, as pages added over others, the one drawn on top); else a link's
                        // words in a text (a clickable span, as the privacy page's) click that span.
                        fun place(view: View) = Rect().also { view.getGlobalVisibleRect(it) }
                        fun look() = windows(shown).firstNotNullOfOrNull { root ->
                            find(root, text).map { var target = it; while (!target.isClickable && target.parent is View) target = target.parent as View; target }
                                .ifEmpty { null }?.let { all -> all.filter { it.isClickable }.ifEmpty { all }
                                .let { alike -> alike.last { Rect.intersects(place(it), place(alike.first())) } to null } }
                                ?: spans(root, text).firstOrNull()
                        }
                        var button = look()
                        when {
                            // type:<text> types into the focused (else first) field of the topmost window, else of the web page.
                            text.startsWith("type:") -> field(shown)?.append(text.substring(5))
                                ?: web(shown)?.let { (_, page) -> page.typed[page.fields().first()] = text.substring(5) } ?: error("no field")
                            // battery:<percent>: the watch's battery changes and it sends its battery notice (264).
                            text.startsWith("battery:") -> healthApp!!.run {
                                watch.batteryPercent = text.substring(8).toInt()
                                notifyDevice(264, "{\"type\":264,\"errorCode\":0,\"data\":{\"percent\":${watch.batteryPercent}}}")
                            }
                            else -> {
                                // Not on screen: the topmost window's lists are swiped a page at a time (forward, then
                                // back; 20 pages at most), inner ones first, until it shows; each swipe's new items are
                                // laid out in full (as the phone's next frames do) while the main thread runs.
                                for (way in listOf(1, -1)) for (list in all(windows(shown).first())) repeat(20) {
                                    if (button == null && web(shown) == null && (list.canScrollHorizontally(way) || list.canScrollVertically(way))) {
                                        if (list.canScrollHorizontally(way)) list.scrollBy(way * list.width, 0) else list.scrollBy(0, way * list.height)
                                        all(list).forEach { it.forceLayout() }
                                        list.requestLayout()
                                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                                        button = look()
                                    }
                                }
                                button?.second?.onClick(button.first) ?: button?.first?.run { if (isFocusableInTouchMode) requestFocus(); performClick() }
                                    ?: web(shown)?.let { (view, page) -> tap(view, page, text) } ?: error("no \"$text\" on ${shown.javaClass.name}")
                            }
                        }
                    }
                }
                if (next != null) break
                next = settle(app, shown) ?: browse(app, shown)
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
            val web = TestSignIn.findWebView(root)?.let { view -> pages[view]?.let { view to it } }
            web?.second?.texts()?.forEach { println("  web text: $it") }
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
            // The web page's texts, drawn in its view as the phone's browser would show them.
            if (web != null) {
                val at = IntArray(2).also { web.first.getLocationInWindow(it) }
                val paint = Paint().apply { textSize = 16 * metrics.density; isAntiAlias = true }
                web.second.texts().forEachIndexed { line, text -> canvas.drawText(text, at[0] + 8 * metrics.density, at[1] + (line + 1) * 24 * metrics.density, paint) }
            }
            canvas.restore()
        }
        val file = File(System.getProperty("shot") ?: "target/screen.png")
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: ${file.absolutePath}")
    }

    /**
     * A web page as the phone's browser holds it: the address the app asked for, the page's own
     * address and HTML (from the stand-in), and what was typed into its fields.
     */
    private class Page(val asked: String, val url: String, val html: String) {
        val typed = HashMap<String, String>()
        fun forms() = Regex("(?s)<form([^>]*)>(.*?)</form>").findAll(html).toList()
        fun fields() = Regex("<input([^>]*)>").findAll(html).map { it.groupValues[1] }.filter { attr(it, "type") !in listOf("hidden", "submit", "button") }.map { attr(it, "name") ?: "" }.toList()
        /** Its texts, one a line; a button in brackets, a field by its name with what was typed (a password as dots). */
        fun texts() = html.replace(Regex("(?s)<(script|style|head)\\b.*?</\\1>"), "").replace(Regex("(?s)<button[^>]*>(.*?)</button>"), "<i>[$1]</i>")
            .replace(Regex("<input([^>]*)>")) { input ->
                val (type, name) = attr(input.groupValues[1], "type") to (attr(input.groupValues[1], "name") ?: "")
                when (type) {
                    "hidden" -> ""
                    "submit", "button" -> "<i>[${attr(input.groupValues[1], "value")}]</i>"
                    else -> "<i>$name: [${typed[name]?.let { if (type == "password") "•".repeat(it.length) else it }.orEmpty()}]</i>"
                }
            }.split(Regex("<[^>]*>")).map { Html.fromHtml(it, 0).toString().trim() }.filter { it.isNotEmpty() }
    }

    /** The web pages the browser shows, by web view. */
    private val pages = HashMap<WebView, Page>()

    private fun web(shown: Activity) = TestSignIn.findWebView(shown.window.decorView)?.let { view -> pages[view]?.let { view to it } }

    /**
     * Loads what the app asked the page's web view for, as the phone's browser does: the address of
     * its last loadUrl, or a lite SDK page's session posted to its URL (its postUrl). A sign-in the
     * user cancels (-Dsignin=cancel) is left with the back key instead. Then runs the main thread.
     */
    private fun browse(app: android.app.Application, shown: Activity): Intent? {
        val webView = TestSignIn.findWebView(shown.window.decorView) ?: return null
        val session = WebViewPool.getInstance().session?.takeIf { shown is BaseLiteWebActivity && shadowOf(webView).lastLoadedUrl == null }
        val url = session?.url ?: shadowOf(webView).lastLoadedUrl
        if (url == null || !url.startsWith("http") || pages[webView]?.asked == url) return null
        if (shown is SignInActivity && SignInStandIn.outcome == SignInStandIn.Outcome.CANCEL) {
            println("cancel: back")
            pressBack(shown.window.decorView)
        } else {
            load(webView, url, url, session?.params?.toByteArray())
        }
        return settle(app, shown)
    }

    /**
     * Fetches a page (a form's fields posted) and tells the web view's client as a browser does;
     * a redirect the client does not take over is followed, and the page's onload call runs.
     */
    private fun load(webView: WebView, asked: String, url: String, post: ByteArray?) {
        println("browse: ${if (post != null) "POST " else ""}$url")
        val client = shadowOf(webView).webViewClient ?: WebViewClient()
        client.onPageStarted(webView, url, null)
        // The maker's agreement host (the app's resource) is the stand-in: same path and query.
        val agreements = AgreementCache.PrivacyHelper.getPrivacyAgreementText() + "/"
        val address = if (url.startsWith(agreements)) System.getProperty("grs.base.url") + url.removePrefix(agreements) else url
        // A browser sends the page address with its spaces encoded.
        val connection = URL(address.replace(" ", "%20")).openConnection() as HttpURLConnection
        if (post != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(post) }
        }
        val page = Page(asked, url, (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText().orEmpty())
        pages[webView] = page
        client.onPageFinished(webView, url)
        val redirect = Regex("http-equiv=\"refresh\" content=\"\\d+;\\s*url=([^\"]+)\"").find(page.html)?.let { resolve(url, it.groupValues[1]) }
        if (redirect != null && !client.shouldOverrideUrlLoading(webView, redirect)) load(webView, asked, redirect, null)
        if (redirect == null) Regex("<body[^>]*onload=\"([^\"]+)\"").find(page.html)?.let { call(webView, it.groupValues[1]) }
    }

    /** Taps a web page's button by its text: its onclick call runs, or it sends its form. */
    private fun tap(webView: WebView, page: Page, text: String) {
        val button = Regex("(?s)<button([^>]*)>(.*?)</button>|<input([^>]*type=\"submit\"[^>]*)>").findAll(page.html).firstOrNull {
            Html.fromHtml(it.groupValues[2], 0).toString().trim().equals(text, true) || attr(it.groupValues[3], "value").equals(text, true)
        } ?: error("no \"$text\" on ${page.url}")
        val onclick = attr(button.groupValues[1] + button.groupValues[3], "onclick")
        if (onclick != null) call(webView, onclick) else submit(webView, page, page.forms().first { button.range.first in it.range })
    }

    /** Sends a form as a browser does: its named fields (typed or given values), by its method, to its action. */
    private fun submit(webView: WebView, page: Page, form: MatchResult) {
        val fields = Regex("<input([^>]*)>").findAll(form.groupValues[2]).mapNotNull { input ->
            attr(input.groupValues[1], "name")?.let { it to (page.typed[it] ?: attr(input.groupValues[1], "value").orEmpty()) }
        }.joinToString("&") { (name, value) -> URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8") }
        val action = resolve(page.url, attr(form.groupValues[1], "action") ?: page.url)
        if (attr(form.groupValues[1], "method").equals("post", true)) load(webView, page.asked, action, fields.toByteArray())
        else load(webView, page.asked, action.substringBefore('?') + "?" + fields, null)
    }

    /**
     * Runs a page's calls of the web view's registered JS objects with literal arguments
     * (`LiteJs.onLogout()`, `X.goMapActivity(39.9, 116.4, 'Store')`), as the WebView's bridge
     * does: on its own thread, while the main thread runs.
     */
    private fun call(webView: WebView, script: String) = script.split(';').filter { it.isNotBlank() }.forEach { statement ->
        val (name, method, args) = Regex("\\s*(\\w+)\\.(\\w+)\\((.*)\\)\\s*").matchEntire(statement)?.destructured ?: return@forEach println("js not run: $statement")
        // A page's call of an object the app did not register fails in the page, as in a browser.
        val target = shadowOf(webView).getJavascriptInterface(name) ?: return@forEach println("js: no object $name")
        val values = Regex("'([^']*)'|\"([^\"]*)\"|[^,\\s]+").findAll(args).map { it.groups[1]?.value ?: it.groups[2]?.value ?: it.value.takeIf { v -> v != "null" } }.toList()
        val function = target.javaClass.methods.first { it.name == method && it.parameterCount == values.size && it.isAnnotationPresent(JavascriptInterface::class.java) }
        val params = function.parameterTypes.zip(values) { type, value ->
            when (type) {
                Boolean::class.java -> value.toBoolean()
                Int::class.java -> value!!.toInt()
                Long::class.java -> value!!.toLong()
                Double::class.java -> value!!.toDouble()
                Float::class.java -> value!!.toFloat()
                else -> value
            }
        }
        println("js: $name.$method$params")
        val answered = shadowOf(webView).lastEvaluatedJavascript
        val done = CountDownLatch(1)
        bridge.post { runCatching { function.invoke(target, *params.toTypedArray()) }.onFailure { println("js: ${it.cause ?: it}") }.also { done.countDown() } }
        while (done.count > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // What the app hands back to the page's script (run by no engine here).
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(webView).lastEvaluatedJavascript?.takeIf { it != answered }?.let { println("js from the app: ${it.replace(Regex("\\s+"), " ")}") }
    }

    /** The WebView's bridge thread, a looper thread as the phone's is. */
    private val bridge by lazy { Handler(HandlerThread("JavaBridge").apply { start() }.looper) }

    /** The focused field of the topmost window with one, else its first. */
    private fun field(shown: Activity): EditText? = windows(shown).firstNotNullOfOrNull { it.findFocus() as? EditText ?: first(it) }

    private fun first(view: View): EditText? = when {
        !view.isShown -> null
        view is EditText -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { first(view.getChildAt(it)) }
        else -> null
    }

    private fun resolve(base: String, link: String) =
        if (Regex("^[a-z][\\w+.-]*:").containsMatchIn(link)) link else URL(URL(base.replace(" ", "%20")), link).toString()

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

    /** The views showing the text, in the window's order. */
    private fun find(view: View, text: String): List<View> = when {
        !view.isShown -> emptyList()
        view is TextView && view.text.toString().equals(text, ignoreCase = true) -> listOf(view)
        // An empty field, by the hint it shows.
        view is TextView && view.text.isEmpty() && view.hint?.toString()?.trim().equals(text, ignoreCase = true) -> listOf(view)
        view.contentDescription?.toString().equals(text, ignoreCase = true) -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), text) }
        else -> emptyList()
    }

    /** A text's clickable spans (links) over the words, with their view, in the window's order. */
    private fun spans(view: View, text: String): List<Pair<View, ClickableSpan>> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { spans(view.getChildAt(it), text) }
        view is TextView -> (view.text as? Spanned)?.run { getSpans(0, length, ClickableSpan::class.java)
            .filter { subSequence(getSpanStart(it), getSpanEnd(it)).toString().trim().equals(text.trim(), ignoreCase = true) }.map { view to it } }.orEmpty()
        else -> emptyList()
    }

    /** The views shown, inner ones before the views holding them. */
    private fun all(view: View): List<View> = if (!view.isShown) emptyList()
        else (0 until ((view as? ViewGroup)?.childCount ?: 0)).flatMap { all((view as ViewGroup).getChildAt(it)) } + view

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    companion object {
        /** An attribute's value in a tag's attributes. */
        private fun attr(attributes: String, name: String) = Regex("\\b$name=\"([^\"]*)\"").find(attributes)?.groupValues?.get(1)
    }
}
