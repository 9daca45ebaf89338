/*
 * Runs registered callbacks on the lifecycle events of an activity, a fragment or the owner found
 * from a view, and drops all of them on ON_DESTROY. It is built either from an owner with a first
 * action, observing that owner at once, or from a view. In the view case it starts observing the
 * view tree's lifecycle on each window attach and stops on detach. Optional attach and detach
 * listeners receive the view. Once destroyed, the instance accepts no new actions.
 */
package com.hihonor.mh.delegate.unleak

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import java.lang.ref.WeakReference

/**
 * activity,fragment的生命周期监听
 *
 */
class DestroyLifecycle private constructor() : LifecycleEventObserver, View.OnAttachStateChangeListener {
    private val events = mutableMapOf<Lifecycle.Event, MutableList<() -> Unit>>()
    private var attachEvent: ((View) -> Unit)? = null
    private var detachEvent: ((View) -> Unit)? = null
    /**
     * Set only by onClear; register checks it so nothing is added after destroy.
     */
    private var isDestroy = false

    /**
     * view所在的生命周期，attach时获取并监听，detach时移除监听
     */
    private var viewLifecycle: WeakReference<Lifecycle?> = WeakReference(null)

    constructor(owner: LifecycleOwner, event: Lifecycle.Event, action: () -> Unit) : this() {
        register(event, action)
        owner.lifecycle.addObserver(this)
    }

    constructor(view: View) : this() {
        view.addOnAttachStateChangeListener(this)
    }

    private fun onClear() {
        isDestroy = true
        attachEvent = null
        detachEvent = null
        events.clear()
    }

    fun attachListener(block: (View) -> Unit): DestroyLifecycle {
        attachEvent = block
        return this
    }

    fun detachListener(block: (View) -> Unit): DestroyLifecycle {
        detachEvent = block
        return this
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        events.forEach {
            // Actions registered under ON_ANY run for every event.
            if (it.key == event || it.key == Lifecycle.Event.ON_ANY) {
                it.value.forEach { action -> action.invoke() }
            }
        }
        // Actions run before clearing, so ON_DESTROY actions still fire once.
        if (Lifecycle.Event.ON_DESTROY == event) {
            onClear()
            source.lifecycle.removeObserver(this)
        }
    }

    override fun onViewAttachedToWindow(view: View) {
        attachEvent?.invoke(view)
        view.findViewTreeLifecycleOwner()?.lifecycle?.let {
            // Only the first lifecycle seen is remembered; later attaches keep it.
            if (viewLifecycle.get() == null) {
                viewLifecycle = WeakReference(it)
            }
            it.addObserver(this)
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        detachEvent?.invoke(view)
        viewLifecycle.get()?.removeObserver(this)
    }

    /**
     * @param action 要执行的事情，记得不要包含功能模块外的其他对象和方法，不然容易造成内存泄漏
     */
    fun register(event: Lifecycle.Event, action: () -> Unit): DestroyLifecycle {
        val actions = events.getOrPut(event) {
            mutableListOf()
        }
        // Lambdas compare by identity here, so registering the same lambda instance twice adds it
        // once.
        if (!isDestroy && !actions.contains(action)) {
            actions.add(action)
        }
        return this
    }
}
