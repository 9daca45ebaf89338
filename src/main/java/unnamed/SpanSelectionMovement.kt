/*
 * Movement method for a TextView that lets touch and keys select and activate ClickableSpans, and
 * otherwise falls back to scrolling behaviour. On touch, a down on a span selects it, an up on it
 * clicks it, and an up after the finger moved past the touch slop is swallowed. Up and left ask
 * selectClickableSpan for the previous visible span, down and right for the next, and center or
 * enter for a click on the selected one. A NoCopySpan marker records that focus arrived backward.
 * getInstance hands out one lazily created shared instance.
 */
package unnamed

import android.text.NoCopySpan
import android.text.Selection
import android.text.Spannable
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class SpanSelectionMovement : ScrollingMovementMethod() {

    /**
     * Gesture state, set on down and read on up; it is shared by every widget that uses the same
     * instance.
     */
    private var hasMoved = false
    private var downX = 0f
    private var downY = 0f
    /**
     * 0 means not read yet; it is filled from ViewConfiguration on the first touch.
     */
    private var touchSlop = 0

    override fun canSelectArbitrarily(): Boolean {
        return true
    }

    override fun down(widget: TextView, buffer: Spannable): Boolean {
        // Direction 3 picks the next span; if none is found, normal scrolling happens.
        return selectClickableSpan(widget, buffer, 3) || super.down(widget, buffer)
    }

    override fun handleMovementKey(widget: TextView, buffer: Spannable, keyCode: Int, movementMetaState: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Only a first, unmodified press calls selectClickableSpan with 1; otherwise the key
            // goes to the default handling.
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> if (KeyEvent.metaStateHasNoModifiers(movementMetaState) && (event.action == KeyEvent.ACTION_DOWN) && (event.repeatCount == 0) && selectClickableSpan(widget, buffer, 1)) {
                return true
            }
        }
        return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event)
    }

    override fun initialize(widget: TextView, text: Spannable) {
        // Drops any selection and the backward-focus marker so a reused instance starts fresh on
        // the new text.
        Selection.removeSelection(text)
        text.removeSpan(selectionMarker)
    }

    override fun left(widget: TextView, buffer: Spannable): Boolean {
        return selectClickableSpan(widget, buffer, 2) || super.left(widget, buffer)
    }

    override fun onTakeFocus(view: TextView, text: Spannable, dir: Int) {
        Selection.removeSelection(text)
        // Focus from behind sets the marker at 0; selectClickableSpan then treats a missing
        // selection as a caret at the text end.
        if ((dir and View.FOCUS_BACKWARD) != 0) {
            text.setSpan(selectionMarker, 0, 0, Spannable.SPAN_POINT_POINT)
        } else {
            text.removeSpan(selectionMarker)
        }
    }

    @Suppress("NestedBlockDepth")
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (touchSlop == 0) {
            val configuration = ViewConfiguration.get(widget.context)
            touchSlop = configuration.scaledTouchSlop
        }

        val action = event.action

        // A move only records whether the finger passed the slop on either axis; scrolling stays
        // with the superclass.
        if (action == MotionEvent.ACTION_MOVE) {
            if (abs((event.x - downX)) > touchSlop || abs((event.y - downY)) > touchSlop) {
                hasMoved = true
            }
            return super.onTouchEvent(widget, buffer, event)
        }

        if ((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_UP)) {
            if (action == MotionEvent.ACTION_DOWN) {
                hasMoved = false
                downX = event.x
                downY = event.y
            }
            // An up after a drag is consumed without clicking, so scrolling over a link does not
            // open it.
            if ((action == MotionEvent.ACTION_UP) && hasMoved) {
                hasMoved = false
                return true
            }
            // View coordinates become layout coordinates: remove total padding, add scroll offset.
            // For example, y=50 with top padding 10 and scrollY 200 gives layout y 240.
            var x = event.x.toInt()
            var y = event.y.toInt()

            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // Spans covering the touched character offset; when there are several, only the first
            // is used.
            val links = buffer.getSpans<ClickableSpan>(off, off, ClickableSpan::class.java)

            if (links.isNotEmpty()) {
                val link = links.first()
                if (action == MotionEvent.ACTION_DOWN) {
                    val targetSdkVersion = widget.context.applicationInfo.targetSdkVersion
                    // Down highlights the whole span as the selection; the click waits for up.
                    Selection.setSelection(buffer, buffer.getSpanStart(link), buffer.getSpanEnd(link))
                } else if (action == MotionEvent.ACTION_UP) {
                    link.onClick(widget)
                }
                return true
            } else {
                // A tap outside any link clears the selection, then the event goes to the
                // superclass.
                Selection.removeSelection(buffer)
            }
        }

        return super.onTouchEvent(widget, buffer, event)
    }

    override fun right(widget: TextView, buffer: Spannable): Boolean {
        return selectClickableSpan(widget, buffer, 3) || super.right(widget, buffer)
    }

    override fun up(widget: TextView, buffer: Spannable): Boolean {
        return selectClickableSpan(widget, buffer, 2) || super.up(widget, buffer)
    }

    @Suppress("ComplexMethod")
    companion object {
        /**
         * Zero-length marker at offset 0 meaning focus arrived backward; as a NoCopySpan it is not
         * carried along when the text is copied.
         */
        private val selectionMarker: Any = NoCopySpan.Concrete()
        private var instance: SpanSelectionMovement? = null

        /**
         * Handles a key move over the visible clickable spans: 1 clicks the selected span,
         * 2 selects the previous one and 3 the next one.
         */
        @Suppress("NestedBlockDepth", "MaxLineLength", "ReturnCount")
        private fun selectClickableSpan(view: TextView, text: Spannable, dir: Int): Boolean {
            // Only spans on the currently visible lines, from the scroll position down by the view
            // height minus vertical padding, are candidates.
            val layout = view.layout
            val padding = view.totalPaddingTop + view.totalPaddingBottom
            val top = view.scrollY
            val bottom = top + view.height - padding
            val begin = layout.getLineForVertical(top)
            val end = layout.getLineForVertical(bottom)
            val start = layout.getLineStart(begin)
            val finish = layout.getLineEnd(end)
            val list = text.getSpans(start, finish, ClickableSpan::class.java)
            var selStart = Selection.getSelectionStart(text)
            var selEnd = Selection.getSelectionEnd(text)
            // Selection normalised to min and max, both -1 when there is none.
            var min = min(selStart, selEnd)
            var max = max(selStart, selEnd)
            // With no selection and the marker set, the position is taken as a caret at the text
            // end.
            if ((min < 0) && (text.getSpanStart(selectionMarker) >= 0)) {
                min = text.length
                max = min
            }
            // A selection after or before the visible lines is clamped to MAX_VALUE or -1; both
            // leave min == max.
            if (min > finish) {
                min = Int.MAX_VALUE
                max = min
            }
            if (max < start) {
                min = -1
                max = min
            }
            when (dir) {
                1 -> {
                    // Clicks only when exactly one span lies within a non-empty selection; the
                    // result is false either way.
                    if (min != max) {
                        val selectionSpans = (text.getSpans(min, max, ClickableSpan::class.java))
                        if (selectionSpans.size == 1) {
                            selectionSpans[0].onClick(view)
                            return false
                        }
                    }
                    return false
                }
                2 -> {
                    // Finds the latest-ending span that ends before max; for a caret (min == max)
                    // any visible span qualifies, so the last-ending one wins. For example, spans
                    // ending at 5, 12 and 20 with selection 12..20 pick the one ending at 12.
                    selStart = -1
                    selEnd = -1
                    for (i in list.indices) {
                        val tEnd = text.getSpanEnd(list[i])
                        if ((tEnd < max || min == max) && tEnd > selEnd) {
                            selStart = text.getSpanStart(list[i])
                            selEnd = tEnd
                        }
                    }
                    if (selStart >= 0) {
                        // Anchor at the span end, focus at its start.
                        Selection.setSelection(text, selEnd, selStart)
                        return true
                    }
                }
                3 -> {
                    // Mirror of 2: the earliest-starting span after min, or the first-starting one
                    // for a caret. Here selStart holds the span end and selEnd its start, so the
                    // selection runs from start to end.
                    selStart = Int.MAX_VALUE
                    selEnd = Int.MAX_VALUE
                    for (i in list.indices) {
                        val tStart = text.getSpanStart(list[i])
                        if ((tStart > min || min == max) && tStart < selEnd) {
                            selStart = text.getSpanEnd(list[i])
                            selEnd = tStart
                        }
                    }
                    if (selStart < Int.MAX_VALUE) {
                        Selection.setSelection(text, selEnd, selStart)
                        return true
                    }
                }
            }
            return false
        }

        fun getInstance() : SpanSelectionMovement {
            // Creates the instance on the first call and returns the same one afterwards.
            instance = instance ?: SpanSelectionMovement()
            return instance!!
        }
    }
}
