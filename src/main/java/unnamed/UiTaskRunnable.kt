/*
 * Runs one of three UI actions on a Runnable queue, chosen by kind, with payload cast to the type
 * that action needs. Kind 0 applies or removes a minimal playback-controls layout from an
 * AnimationValueSink. Kind 1 shows a toast through the SupportToaster singleton. Any other kind
 * invokes payload as a function, so a payload of the wrong type throws ClassCastException.
 */
package unnamed

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.dorbebex.research.R

class UiTaskRunnable(
    val payload: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val sink = payload as AnimationValueSink
                sink.minimalOnlyView?.apply {
                    // This view is shown only in minimal mode and kept invisible, not gone,
                    // otherwise.
                    visibility = if (sink.minimalMode) View.VISIBLE else View.INVISIBLE
                }
                sink.timeBar?.apply {
                    val timeBarBottomPaddingHeight: Int =
                        sink.host.resources.getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom)
                    val lp: ViewGroup.MarginLayoutParams? =
                        layoutParams as ViewGroup.MarginLayoutParams?
                    if (lp != null) {
                        // Minimal mode drops the bottom margin to zero; otherwise it uses the
                        // dimension resource.
                        lp.bottomMargin = if (sink.minimalMode) 0 else timeBarBottomPaddingHeight
                        // Reassigning the params is what makes the changed margin apply, since
                        // editing them in place alone does not request a new layout.
                        layoutParams = lp
                    }
                    if (this is DefaultTimeBar) {
                        if (sink.minimalMode) {
                            if (D.isStarted) {
                                D.cancel()
                            }
                            F = true
                            E = 0f
                            invalidate(a)
                        } else {
                            // State 3 leaves the time bar untouched. State 1 and all other states
                            // run the same steps, except that the float is set to 0 for state 1
                            // and to 1 for the rest.
                            when (sink.state) {
                                1 -> {
                                    if (D.isStarted) {
                                        D.cancel()
                                    }
                                    F = false
                                    E = 0f
                                    invalidate(a)
                                }
                                3 -> {}
                                else -> {
                                    if (D.isStarted) {
                                        D.cancel()
                                    }
                                    F = false
                                    E = 1f
                                    invalidate(a)
                                }
                            }
                        }
                    }
                }
                for (view in sink.managedViews) {
                    // In minimal mode only the views the sink marks as hidden become invisible;
                    // all managed views are visible otherwise.
                    view.visibility = if (sink.minimalMode && AnimationValueSink.hiddenInMinimalMode(view)) View.INVISIBLE else View.VISIBLE
                }
            }
            1 -> {
                val toast = payload as Toast
                try {
                    // Canceling and clearing any earlier toast happens under the class lock so two
                    // runs do not cancel the same toast.
                    synchronized(SupportToaster::class.java) {
                        if (SupportToaster.getInstance().toast != null) {
                            SupportToaster.getInstance().toast.cancel()
                            SupportToaster.getInstance().toast = null
                        }
                    }
                    SupportToaster.getInstance().toast = toast
                    SupportToaster.getInstance().toast.show()
                    // The holder is cleared right after show, so a later run will not cancel this
                    // toast.
                    SupportToaster.getInstance().toast = null
                } catch (e: Exception) {
                    // Any failure is logged and not rethrown, so the Runnable never fails.
                    Log.e("ToastUtils", e.message)
                }
            }
            else -> {
                val function = payload as Function0<*>
                val lazy = LazyHolder.lazyValue
                function.invoke()
            }
        }
    }
}
