package com.dorbebex.research.init.startup

import androidx.lifecycle.Lifecycle

/** Reports the app's starts and foreground time: the process lifecycle drives AppLifecycleObserver. */
object AppStartReport {
    fun observerAppLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(AppLifecycleObserver())
    }
}
