/*
 * Keeps handlers attached to views by id in two mirrored maps, one from handler to view id and one
 * from view id to its handler list; all three methods lock the registry, and each list is also
 * locked while it changes.
 */
package unnamed

import android.util.SparseArray
import android.view.View
import com.facebook.react.bridge.UiThreadUtil

class ViewHandlerRegistry : np0 {
    val handlers = SparseArray<ip0<*>>()

    // handler id -> id of the view it is attached to
    val attachedViews = SparseArray<Int>()

    // view id -> handlers attached to that view
    val handlersByView = SparseArray<ArrayList<ip0<*>>>()

    override fun a(view: View): ArrayList<ip0<*>>? {
        synchronized(this) {
            val viewTag = view.id
            synchronized(this) {
                return handlersByView.get(viewTag)
            }
        }
    }

    @Synchronized
    fun removeHandler(handler: ip0<*>) {
        // A handler with no recorded view skips the map cleanup but can still reach the UI-thread
        // step below.
        val viewId = attachedViews.get(handler.d)
        if (viewId != null) {
            attachedViews.remove(handler.d)
            val viewHandlers = handlersByView.get(viewId)
            if (viewHandlers != null) {
                synchronized(viewHandlers) {
                    viewHandlers.remove(handler)
                }
                // An emptied list is dropped, so lookups for that view return null instead of an
                // empty list.
                if (viewHandlers.size == 0) {
                    handlersByView.remove(viewId)
                }
            }
        }
        if (handler.e != null) {
            UiThreadUtil.runOnUiThread(SwitchTaskRunnable(handler, 4))
        }
    }

    @Synchronized
    fun addHandler(viewId: Int, handler: ip0<*>) {
        // Adding the same handler twice throws IllegalStateException, which keeps each handler on
        // at most one view.
        if (attachedViews.get(handler.d) != null) {
            val res = "Handler $handler already attached"
            throw IllegalStateException(res.toString())
        }
        attachedViews.put(handler.d, viewId)
        val viewHandlers = handlersByView.get(viewId)
        if (viewHandlers == null) {
            val newHandlers = ArrayList<ip0<*>>(1)
            newHandlers.add(handler)
            handlersByView.put(viewId, newHandlers)
        } else {
            synchronized(viewHandlers) {
                viewHandlers.add(handler)
            }
        }
    }
}
