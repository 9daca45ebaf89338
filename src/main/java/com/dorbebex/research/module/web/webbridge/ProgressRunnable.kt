/*
 * Polls the hosting activity's WebView load progress on its main-thread handler and animates the
 * progress bar on each pass. onCreate posts it once, and it then reposts itself every 300 ms.
 */
package com.dorbebex.research.module.web.webbridge

import android.os.Handler
import android.os.Looper
import android.view.View

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation

@NBSInstrumented
class ProgressRunnable(private val hn: HnSimpleWebActivity) : Runnable {
    @Transient
    @JvmField
    var nbsHandler: NBSRunnableInspect = NBSRunnableInspect()

    override fun run() {
        NBSRunnableInstrumentation.preRunMethod(this)
        val webView = hn.webFragment!!.webView
        val progress = webView?.progress!!
        hn.updateProgressBarWithAnimation(progress)
        // At 100, polling stops and the bar is hidden 700 ms later through a separate main-looper
        // handler.
        if (progress != 100) {
            hn.handler.postDelayed(this, 300)
        } else {
            val mHandler = Handler(Looper.getMainLooper())
            mHandler.postDelayed(
                { hn.binding.progressBar.visibility = View.GONE },
                700L
            )
        }
        NBSRunnableInstrumentation.sufRunMethod(this)
    }
}
