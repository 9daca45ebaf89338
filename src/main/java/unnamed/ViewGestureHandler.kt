/*
 * Gesture handler bound to a view that settles conflicts between view-based handlers by layout.
 * Handlers on nested views may recognize together. For unrelated views, the order of a depth-first
 * walk from the root view decides which one waits. Touch and hover events lead to finishGesture,
 * which maps the current state to a callback. Hover exit posts delayedRunnable after 4 ms through
 * a lazily created main-looper Handler, and the next ACTION_DOWN cancels anything still queued.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

class ViewGestureHandler : GestureHandler<ViewGestureHandler>() {

    override fun shouldWaitFor(handler: GestureHandler<*>): Boolean {
        // Applies only when this view is not inside the other handler's view. It returns true, so
        // this handler waits, when this view is reached first in the depth-first walk.
        return if (handler is ViewGestureHandler && !handler.isDescendantOf(this)) {
            compareViewOrder(handler.view!!, this.view!!, handler.view!!.rootView)!!
        } else super.shouldWaitFor(handler)
    }

    /**
     * Climbs from other's view through its View parents and returns true on reaching this
     * handler's view, that is, when other's view is this view or nested inside it. A null view, or
     * reaching a non-View parent, gives false.
     */
    fun isDescendantOf(other: GestureHandler<*>): Boolean {
        var view = other.view
        while (view != null) {
            if (view == this.view) {
                return true
            }
            view = if (view.parent is View) {
                view.parent as View
            } else {
                null
            }
        }
        return false
    }

    override fun onTouchStarted(event: MotionEvent, sourceEvent: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // A new press cancels any delayed hover task still queued and drops the Handler.
            handler?.removeCallbacksAndMessages(null)
            handler = null
        } else if (event.action == MotionEvent.ACTION_UP && !this.isActive) {
            // Lifting the finger before the handler became active ends it at once.
            this.finishGesture()
        }
    }

    override fun onHover(event: MotionEvent, sourceEvent: MotionEvent) {
        if (event.action == MotionEvent.ACTION_HOVER_EXIT) {
            // The Handler is created lazily on the main looper and cleared again on ACTION_DOWN.
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            handler!!.postDelayed(delayedRunnable, 4L)
        } else if (!this.isActive) {
            this.finishGesture()
        } else if (this.state == 0 && (event.action == MotionEvent.ACTION_HOVER_MOVE || event.action == MotionEvent.ACTION_HOVER_ENTER)) {
            this.startGesture()
            this.setActive(false)
        }
    }

    fun finishGesture() {
        // States 0, 2 and 4 lead to onFail, onEnd and onCancel. Any other state leaves the handler
        // untouched.
        when (this.state) {
            0 -> {
                this.onFail()
            }

            2 -> {
                this.onEnd()
            }

            4 -> {
                this.onCancel()
            }
        }
    }

    override fun shouldRecognizeSimultaneously(handler: GestureHandler<*>): Boolean {
        if (handler is ViewGestureHandler) {
            // Nesting in either direction lets both handlers recognize at the same time.
            if (this.isDescendantOf(handler) || handler.isDescendantOf(this)) {
                return true
            }
        }
        return super.shouldRecognizeSimultaneously(handler)
    }

    override fun shouldRequireFailureOf(handler: GestureHandler<*>): Boolean {
        if (handler is ViewGestureHandler && !this.isDescendantOf(handler) && !handler.isDescendantOf(this))
            // The mirror of shouldWaitFor: true when the other view is reached first. A null
            // order, when neither view is found, defers to the base rule.
            compareViewOrder(this.view!!, handler.view!!, this.view!!.rootView)?.let {
                return it
            }
        return super.shouldRequireFailureOf(handler)
    }

    var handler: Handler? = null
    val delayedRunnable = TaskRunnable2(this, 3)

    companion object {
        // Shared by every instance and used here only to read a ViewGroup's child at an index.
        @JvmField
        val sharedHelper = DnsCacheHelper()

        // Pre-order walk from root: true if viewB is met first, false if viewA is, and null if
        // neither is under root. Checking viewB first makes identical views return true. For
        // example, with root children [X, Y], compareViewOrder(X, Y, root) reaches X first and
        // returns false.
        @JvmStatic
        fun compareViewOrder(viewA: View, viewB: View, root: View): Boolean? {
            if(root == viewB) {
                return true
            }
            if(root == viewA) {
                return false
            }
            if(root is ViewGroup) {
                val groupChildCount = root.childCount
                for(i in 0 until groupChildCount) {
                    val child = sharedHelper.childAt(root, i)
                    val result = compareViewOrder(viewA, viewB, child)
                    // The first subtree containing either view settles the answer, and later
                    // children are not visited.
                    result?.let {
                        return it
                    }
                }
            }
            return null
        }
    }
}
