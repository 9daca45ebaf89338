package unnamed

import android.view.View

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A view that can be awaited to be drawn.
 */
internal class ViewPreDrawAwaiter<T : View>(
    override val view: T,
    val awaitEnabled: Boolean,
) : LayoutSizedView<T> {
    /**
     * Padding counts toward the size exactly when awaiting is enabled.
     */
    override fun includesPadding(): Boolean = awaitEnabled

    override suspend fun awaitDraw(): Size {
        // Fast path: the view is attached and laid out.
        val size = LayoutSizes.computeSize(this)
        // A null size means the view is not laid out yet, so wait for its next pre-draw.
        if (size != null) return size

        // Slow path: await the view to be attached and laid out.
        return suspendCancellableCoroutine { cont ->
            val observer = view.viewTreeObserver
            // The listener holds the continuation and resumes it with the measured size.
            val preDrawListener = PreDrawListener(this, observer, cont)
            observer.addOnPreDrawListener(preDrawListener)

            // Ensure we remove the pre draw listener if the coroutine is cancelled.
            cont.invokeOnCancellation(PreDrawListenerRemover(this, observer, preDrawListener))
        }
    }

    /**
     * Two awaiters on the same view with the same flag are equal. hashCode combines the same two
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is ViewPreDrawAwaiter<*>
            && this.view == other.view
            && this.awaitEnabled == other.awaitEnabled
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + awaitEnabled.hashCode()
        return result
    }
}
