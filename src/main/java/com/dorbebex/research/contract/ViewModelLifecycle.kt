package com.dorbebex.research.contract

import androidx.lifecycle.DefaultLifecycleObserver

/** A view model that follows its host's lifecycle; the host's callbacks reach the no-argument ones. */
interface ViewModelLifecycle : DefaultLifecycleObserver {
    fun onCreate()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()
}
