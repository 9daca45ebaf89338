/*
 * A MutableLiveData that raises pending on every value it sets and wraps each observer passed to
 * observe in an ObserverWrapper built with this instance, registered through
 * FunctionObserverAdapter.
 */
package com.dorbebex.health.library.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.util.concurrent.atomic.AtomicBoolean

import unnamed.ObserverWrapper

@NBSInstrumented
class SingleLiveEvent<T : Any?> : MutableLiveData<T>() {

    // 每次设置新值时置为 true
    @JvmField
    val pending = AtomicBoolean(false)

    @MainThread
    fun call() {
        // Goes through the overridden setValue, so a null event still raises pending.
        this.value = null
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = ObserverWrapper<T>(this, observer)
        super.observe(owner, FunctionObserverAdapter(wrapper))
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

}
