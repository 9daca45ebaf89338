/*
 * Adapts WebView callbacks into function properties supplied by the caller, plus shared holders
 * for file-chooser callbacks and a launcher. BridgeWebChromeClient relays progress, page titles
 * and file-chooser requests. BridgeWebClient reports the URL on page start and after a delayed
 * page finish, and passes render-process loss, request interception and URL overrides to its
 * callbacks. It falls back to the base client whenever a callback returns null or false.
 */
package com.hihonor.library.webbridge.core

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.activity.result.ActivityResultLauncher

import com.hihonor.library.webbridge.WebFragment.FileChooserLauncher
import com.just.agentweb.WebChromeClient

import unnamed.BaseWebViewClient

object WebUtils {
    class BridgeWebChromeClient(
        val titleCallback: ((String) -> Unit)?,
        val defaultTitle: String,
        private val fileChooserCallback: FileChooserLauncher?,
        val onProgressChanged: (WebView, Int) -> Unit
    ) : WebChromeClient() {
        /**
         * Gives the WebView a blank 1x1 ARGB_8888 poster, so a video without its own poster does
         * not get null.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }

        /**
         * Progress goes to the callback only when the view is non-null, then the base class
         * handles it too.
         */
        override fun onProgressChanged(webView: WebView?, progress: Int) {
            Log.d("WebUtils", "onProgressChanged      webView=$webView ,   progress=$progress")
            webView?.let {
                onProgressChanged.invoke(it, progress)
            }
            super.onProgressChanged(webView, progress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // For example, an empty title or a page at a data: URL yields defaultTitle, while a
            // title of Home yields Home; a null url counts as not data:.
            if (title.isEmpty() || view.url?.startsWith("data:") == true) {
                //非Url的都赋予defaultTitle
                titleCallback?.invoke(defaultTitle)
            } else {
                titleCallback?.invoke(title)
            }
        }

        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: android.webkit.WebChromeClient.FileChooserParams?): Boolean {
            Log.i("WebUtils", "onShowFileChooser ")
            // Only the first accept type is passed to the launcher. When params or the launcher
            // are missing, the callback gets null, which ends the request with no files.
            if (fileChooserParams?.acceptTypes != null && fileChooserCallback != null) {
                fileChooserCallback?.invoke(fileChooserParams.acceptTypes[0], null, filePathCallback)
            } else {
                filePathCallback?.onReceiveValue(null)
            }
            // Returning true tells the WebView this client has taken the request and will answer
            // filePathCallback.
            return true
        }
    }

    class BridgeWebClient(
        val renderProcessGone: (webView: WebView?, detail: RenderProcessGoneDetail?) -> Boolean,
        val urlChangeCallback: (String) -> Unit,
        val overrideUrlCallback: (Uri, webView: WebView) -> Boolean,
        val interceptRequestCallback: (webView: WebView?, request: WebResourceRequest?) -> WebResourceResponse?,
        val pageFinishedDelayMillis: Long

    ) : BaseWebViewClient() {

        /**
         * Runs once the postDelayed wait ends: it calls the base onPageFinished, then reports the
         * URL, with null sent as an empty string.
         */
        private fun deferPageFinished(webView: WebView, url: String?) {
            super.onPageFinished(webView, url)
            if (pageFinishedDelayMillis > 0) {
                Log.d("BridgeWebClient", "onPageFinishedDelayMillis:$pageFinishedDelayMillis")
            }
            urlChangeCallback(url ?: "")
        }

        /**
         * Even with a delay of 0 the work runs on a later pass of the message loop; a null view
         * means nothing is reported.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            if (view != null) {
                view.postDelayed({ deferPageFinished(view, url) }, pageFinishedDelayMillis)
            }
        }

        override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
            // A missing favicon is swapped for a blank 1x1 bitmap. The URL callback fires on start
            // as well as on finish, so listeners may see the same URL twice.
            super.onPageStarted(webView, url, favicon ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
            urlChangeCallback(url ?: "")
        }

        /**
         * The callback's result decides whether the loss of the renderer counts as handled; false
         * lets the system end the app.
         */
        override fun onRenderProcessGone(webView: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            return renderProcessGone.invoke(webView, detail)
        }

        override fun shouldInterceptRequest(webView: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            // A null from the callback means no interception, so the base client decides.
            val response = interceptRequestCallback(webView, request)
            return response ?: super.shouldInterceptRequest(webView, request)
        }

        override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
            // Only a request with a URL and a non-null view reaches the callback; if it returns
            // false for an https link, the base class decides how that load goes.
            if (request?.url != null && webView != null) {
                val url: Uri = request.url
                if (overrideUrlCallback.invoke(url, webView)) {
                    return true
                }
            }
            return super.shouldOverrideUrlLoading(webView, request)
        }
    }

    /**
     * Holders on the singleton that live for the whole process, so any caller can set or read
     * them.
     */
    var fileChooserUrisCallback: ValueCallback<Array<Uri>>? = null
    var fileChooserUriCallback: ValueCallback<Any>? = null
    var fileChooserLauncher: ActivityResultLauncher<Intent>? = null
}
