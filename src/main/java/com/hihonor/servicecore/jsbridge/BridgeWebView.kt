/*
 * WebView subclass, marked deprecated, that clears its cache, including disk files, as soon as it
 * is built and logs both its creation and its destruction. The @JvmOverloads constructor serves
 * both code, which passes only a Context, and XML inflation, which also passes an AttributeSet.
 */
package com.hihonor.servicecore.jsbridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebView

@Suppress("UNUSED")
@Deprecated("已废弃")
class BridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    val mContext: Context
        get() = context

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Exposed as a read-only Map over a HashMap that is empty at construction.
     */
    val localMessageHandlers: Map<String, Any> = HashMap<String, Any>()
    /**
     * 初始化WebView
     */
    init {
        clearCache(true)
        Log.i(BRIDGE_WEB_VIEW, "initWebView()")
    }

    override fun destroy() {
        Log.i(BRIDGE_WEB_VIEW, "destroy()")
        super.destroy()
    }

    fun setDestroyed(destroyed: Boolean) {
    }

    companion object {
        private const val BRIDGE_WEB_VIEW = "BridgeWebView"
    }
}
