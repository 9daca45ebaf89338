package unnamed

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

/**
 * View helpers: visibility, click binding (plain and with a minimum interval between clicks),
 * margins, padding and RTL. The several names of one helper are the names its callers use.
 */
object ViewUtils {
    private const val DEFAULT_CLICK_INTERVAL = 500L

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun gone(view: View?) = hide(view)

    @JvmStatic
    fun setGone(view: View?) = hide(view)

    /** Hides the content view that has nothing to show. */
    @JvmStatic
    fun handleEmptyContent(view: View?) = hide(view)

    @JvmStatic
    fun setVisibleIf(view: View?, visible: Boolean) = if (visible) show(view) else hide(view)

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean = true) = setVisibleIf(view, visible)

    @JvmStatic
    fun setViewVisible(view: View?, visible: Boolean) = setVisibleIf(view, visible)

    @JvmStatic
    fun setVisibility(visibility: Int, view: View?) {
        view?.visibility = visibility
    }

    @JvmStatic
    fun setClickListener(view: View?, listener: (View) -> Unit) {
        view?.setOnClickListener { listener(it) }
    }

    @JvmStatic
    fun setOnClick(view: View?, listener: (View) -> Unit) = setClickListener(view, listener)

    @JvmStatic
    fun <T : View> bindClick(view: T?, listener: (T) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        view?.setOnClickListener { listener(it as T) }
    }

    @JvmStatic
    fun onClick(view: View?, listener: (View) -> Unit) = setClickListener(view, listener)

    /** Runs [listener] for a click unless the previous accepted click was less than [interval] ms ago. */
    @JvmStatic
    fun setDebouncedClickListener(view: View?, interval: Long, listener: (View) -> Unit) {
        var lastClick = 0L
        view?.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (lastClick == 0L || now - lastClick >= interval) {
                lastClick = now
                listener(it)
            }
        }
    }

    @JvmStatic
    fun setDebounceClickListener(view: View?, interval: Long, listener: (View) -> Unit) =
        setDebouncedClickListener(view, interval, listener)

    @JvmStatic
    fun setThrottledClickListener(view: View?, interval: Long, listener: (View) -> Unit) =
        setDebouncedClickListener(view, interval, listener)

    @JvmStatic
    fun onClickWithInterval(view: View?, interval: Long, listener: (View) -> Unit) =
        setDebouncedClickListener(view, interval, listener)

    @JvmStatic
    fun setSafeClickListener(view: View?, listener: (View) -> Unit) =
        setDebouncedClickListener(view, DEFAULT_CLICK_INTERVAL, listener)

    @JvmStatic
    fun isRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL

    private inline fun margins(view: View?, change: ViewGroup.MarginLayoutParams.() -> Unit) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.change()
        view.layoutParams = params
    }

    @JvmStatic
    fun setTopMargin(margin: Int, view: View?) = margins(view) { topMargin = margin }

    @JvmStatic
    fun setMarginTop(margin: Int, view: View?) = setTopMargin(margin, view)

    @JvmStatic
    fun updateMarginTop(margin: Int, view: View?) = setTopMargin(margin, view)

    /** Keeps the view below the status bar of the given height. */
    @JvmStatic
    fun applyStatusBarInset(statusBarHeight: Int, view: View?) = setTopMargin(statusBarHeight, view)

    @JvmStatic
    fun applyOffset(offset: Int, view: View?) = setBottomPadding(offset, view)

    @JvmStatic
    fun setMarginBottom(margin: Int, view: View?) = margins(view) { bottomMargin = margin }

    @JvmStatic
    fun updateMarginBottom(margin: Int, view: View?) = setMarginBottom(margin, view)

    @JvmStatic
    fun setMarginStart(margin: Int, view: View?) = margins(view) { marginStart = margin }

    @JvmStatic
    fun setViewStartMargin(margin: Int, view: View?) = setMarginStart(margin, view)

    @JvmStatic
    fun setMarginEnd(margin: Int, view: View?) = margins(view) { marginEnd = margin }

    @JvmStatic
    fun setViewMarginEnd(margin: Int, view: View?) = setMarginEnd(margin, view)

    @JvmStatic
    fun setViewEndMargin(margin: Int, view: View?) = setMarginEnd(margin, view)

    @JvmStatic
    fun setMarginHorizontal(view: View?, start: Int, end: Int) = margins(view) {
        marginStart = start
        marginEnd = end
    }

    @JvmStatic
    fun updateMarginHorizontal(view: View?, start: Int, end: Int) = setMarginHorizontal(view, start, end)

    @JvmStatic
    fun applyMargins(view: View?, start: Int, end: Int) = setMarginHorizontal(view, start, end)

    @JvmStatic
    fun setLayoutWidth(width: Int, view: View?) {
        val params = view?.layoutParams ?: return
        params.width = width
        view.layoutParams = params
    }

    @JvmStatic
    fun setViewX(x: Int, view: View?) {
        view?.x = x.toFloat()
    }

    @JvmStatic
    fun setViewY(y: Int, view: View?) {
        view?.y = y.toFloat()
    }

    @JvmStatic
    fun setTopPadding(padding: Int, view: View?) {
        view?.setPaddingRelative(view.paddingStart, padding, view.paddingEnd, view.paddingBottom)
    }

    @JvmStatic
    fun setPaddingTop(padding: Int, view: View?) = setTopPadding(padding, view)

    @JvmStatic
    fun updatePaddingTop(padding: Int, view: View?) = setTopPadding(padding, view)

    @JvmStatic
    fun applyStatusBarPadding(statusBarHeight: Int, view: View?) = setTopPadding(statusBarHeight, view)

    /** Leaves room at the top for the bar of the given height drawn over the view. */
    @JvmStatic
    fun setTopSpace(height: Int, view: View?) = setTopPadding(height, view)

    @JvmStatic
    fun setBottomPadding(padding: Int, view: View?) {
        view?.setPaddingRelative(view.paddingStart, view.paddingTop, view.paddingEnd, padding)
    }

    @JvmStatic
    fun applyBottomPadding(padding: Int, view: View?) = setBottomPadding(padding, view)

    @JvmStatic
    fun applyNavigationBarHeight(navigationBarHeight: Int, view: View?) = setBottomPadding(navigationBarHeight, view)

    @JvmStatic
    fun setBottomSpace(height: Int, view: View?) = setBottomPadding(height, view)

    @JvmStatic
    fun setStartPadding(padding: Int, view: View?) {
        view?.setPaddingRelative(padding, view.paddingTop, view.paddingEnd, view.paddingBottom)
    }

    @JvmStatic
    fun setPaddingStart(padding: Int, view: View?) = setStartPadding(padding, view)

    @JvmStatic
    fun updatePaddingStart(padding: Int, view: View?) = setStartPadding(padding, view)

    @JvmStatic
    fun setEndPadding(padding: Int, view: View?) {
        view?.setPaddingRelative(view.paddingStart, view.paddingTop, padding, view.paddingBottom)
    }

    @JvmStatic
    fun setPaddingEnd(padding: Int, view: View?) = setEndPadding(padding, view)

    @JvmStatic
    fun updatePaddingEnd(padding: Int, view: View?) = setEndPadding(padding, view)
}
