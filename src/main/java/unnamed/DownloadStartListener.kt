/*
 * Handles a download started inside the React Native web view by building a DownloadManager
 * request that saves into the public Downloads directory. The file name comes from
 * Content-Disposition, then from the URL path, then from a fixed fallback. The extension is then
 * checked against the MIME type, and characters matched by the sanitizer regex are replaced.
 * Cookies for the URL's scheme and host and the user agent go into the headers. The request is
 * handed to the web view module, which starts the download only after its permission check passes.
 */
package unnamed

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.MimeTypeMap
import com.reactnativecommunity.webview.RNCWebView
import com.reactnativecommunity.webview.RNCWebViewManagerImpl
import com.reactnativecommunity.webview.RNCWebViewModule
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder

class DownloadStartListener(val webView: RNCWebView, val manager: RNCWebViewManagerImpl) : DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // Runs first, so the URL is registered with the web view even when the download is
        // abandoned below.
        webView.setIgnoreErrFailedForThisURL(url)

        // Without the native module there is nothing to hand the request to, so the download is
        // dropped without a log.
        val module = webView.themedReactContext.getNativeModule(RNCWebViewModule::class.java) ?: return

        val downloadRequest: DownloadManager.Request
        try {
            // The request constructor throws IllegalArgumentException for URIs it cannot download,
            // such as non-HTTP schemes, and the download is abandoned.
            downloadRequest = DownloadManager.Request(Uri.parse(url))
        } catch (e: IllegalArgumentException) {
            Log.w("RNCWebViewManagerImpl", "Unsupported URI, aborting download", e)
            return
        }

        var fileName: String? = contentDisposition?.let {
            try {
                val m = ContentDispositionUtils.contentDispositionPattern.matcher(it)
                if (m.find()) {
                    // When groups 3 and 4 both matched, group 4 is URL-decoded with group 3 as
                    // charset, an empty charset meaning UTF-8; otherwise plain group 2 is used.
                    if (m.group(3) != null && m.group(4) != null) {
                        try {
                            URLDecoder.decode(m.group(4), m.group(3).ifEmpty { "UTF-8" })
                        } catch (e: UnsupportedEncodingException) {
                            // 无法使用 attr-char 解码，使用非编码形式
                            m.group(2)
                        }
                    } else {
                        m.group(2)
                    }
                } else {
                    null
                }
            } catch (e: IllegalStateException) {
                // A matcher state error yields no name, moving on to the URL fallback.
                null
            }
        }

        // 如果指定了某些路径，则从 content disposition 中提取文件名
        if (fileName != null) {
            // Keeps only the part after the last slash, e.g. "docs/report.pdf" becomes
            // "report.pdf"; a name without a slash is kept whole.
            val index = fileName.lastIndexOf('/') + 1
            if (index > 0) fileName = fileName.substring(index)
        }

        // 如果仍无文件名，则从 url 中提取
        if (fileName == null) {
            var p: String? = Uri.decode(url)
            if (p != null) {
                val idx = p.indexOf('?')
                if (idx > 0) p = p.substring(0, idx)
                if (!p.endsWith("/")) {
                    val i = p.lastIndexOf('/') + 1
                    if (i > 0) fileName = p.substring(i)
                }
            }
        }

        // 最后手段
        if (fileName == null) {
            fileName = "downloadfile"
        }

        // 确保文件具有正确的扩展名
        var extension: String?
        val dotIndex = fileName.indexOf('.')
        // A name without any dot takes its extension from MimeTypeMap; if that has none, text/html
        // gives .html, other text types .txt and anything else .bin.
        if (dotIndex < 0) {
            extension = mimetype?.let {
                MimeTypeMap.getSingleton().getExtensionFromMimeType(it)?.let { ex -> ".$ex" }
            }
            if (extension == null) {
                extension = when {
                    mimetype?.lowercase()?.startsWith("text/") == true -> {
                        if (mimetype.equals("text/html", ignoreCase = true)) ".html" else ".txt"
                    }
                    else -> ".bin"
                }
            }
        } else {
            // The type of the last suffix is compared with mimetype; on a mismatch the mimetype's
            // extension replaces everything from the first dot, e.g. "report.v2.pdf" served as
            // application/zip becomes "report.zip", while application/pdf keeps "report.v2.pdf".
            if (mimetype != null) {
                val lastDotIndex = fileName.lastIndexOf('.')
                val typeFromExt = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(fileName.substring(lastDotIndex + 1))
                if (typeFromExt != null && !typeFromExt.equals(mimetype, ignoreCase = true)) {
                    // 使用提供的 mimetype 替换扩展名
                    extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype)?.let { ".$it" }
                } else {
                    extension = null
                }
            } else {
                extension = null
            }
            // When no replacement extension was found, the original suffix from the first dot is
            // kept.
            if (extension == null) {
                extension = fileName.substring(dotIndex)
            }
            fileName = fileName.substring(0, dotIndex)
        }
        fileName += extension

        // Sanitizing runs after the extension is settled, so characters the regex matches in the
        // extension also become underscores.
        fileName = FileNameSanitizer.fileNameRegex.replace(fileName, "_")

        val descriptionString = DOWNLOADING_STRING + fileName

        // 设置 Cookie
        try {
            // Cookies are looked up for scheme and host only; a URL that java.net.URL cannot parse
            // just leaves out the Cookie header.
            val urlObj = URL(url)
            val baseUrl = "${urlObj.protocol}://${urlObj.host}"
            val cookie = CookieManager.getInstance().getCookie(baseUrl)
            downloadRequest.addRequestHeader("Cookie", cookie)
        } catch (e: MalformedURLException) {
            Log.w("RNCWebViewManagerImpl", "Error getting cookie for DownloadManager", e)
        }

        downloadRequest.addRequestHeader("User-Agent", userAgent)

        // 允许媒体扫描器扫描
        downloadRequest.setTitle(fileName)
        downloadRequest.setDescription(descriptionString)
        downloadRequest.allowScanningByMediaScanner()
        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // The sanitized name is both the notification title and the file name under the public
        // Downloads directory.
        downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        // The module keeps the request; downloadFile runs only when grantFileDownloaderPermissions
        // returns true, and the literal texts are passed when the manager's values are null.
        module.setDownloadRequest(downloadRequest)

        if (module.grantFileDownloaderPermissions(manager.d ?: "Downloading", manager.e ?: "Cannot download files as permission was denied. Please provide permission to write to storage, in order to download files.")) {
            module.downloadFile(manager.d ?: "Downloading")
        }
    }

    private companion object {
        const val DOWNLOADING_STRING = "Downloading "
    }
}
