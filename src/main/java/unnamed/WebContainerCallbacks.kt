package unnamed

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/** What the web fragment asks of its host activity; each is optional (the fragment casts its context). */
interface WebTitleCallback {
    fun onWebTitle(title: String)
}

interface WebLoadCallback : WebTitleCallback

interface WebRequestInterceptor {
    fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse?
}

interface WebResourceCallback : WebRequestInterceptor

interface WebSettingsCallback {
    /** The progress indicator's colour, "#RRGGBB". */
    fun backgroundColor(): String?

    fun onWebSettingsApplied()
}

/** Further JS interfaces by name, added beside "Native". */
interface JsInterfaceProvider {
    fun jsInterfaces(): Map<String, Any>
}

/** A JS-bridge plugin: answers one method call with JSON. */
interface JsApiHandler {
    fun invokeMethod(method: String, param: String?, callBack: String?): String
}
