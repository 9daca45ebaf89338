package com.hihonor.library.webbridge.core

import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import unnamed.NativeJsBridge as BeanDefinition

class WebJsBridgeLifecycleObserver(private val beanDefinition: BeanDefinition) : DefaultLifecycleObserver {

    /**
     * Disables the orientation listener only if it was already created, then empties the plugin
     * map before the owner is gone.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Checking isInitialized keeps the lazy delegate from creating a listener just to disable
        // it.
        if (beanDefinition.orientationEventListenerDelegate.isInitialized()) {
            beanDefinition.orientationEventListenerDelegate.value.disable()
        }
        val iterator = beanDefinition.plugins.entries
        try {
            for (entry in iterator) {
                val key = entry.key
                val value = entry.value
            }
            beanDefinition.plugins.clear()
        } catch (exception: Exception) {
            Log.i("WebJsBridge", "plugins  clear error")
        }
    }
}
