package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.view.doOnLayout
import java.util.Locale

// View extensions of the app: the extension forms of ViewUtils.

fun View.show() = ViewUtils.show(this)

fun View.visible() = ViewUtils.show(this)

fun View.hide() = ViewUtils.hide(this)

fun View.gone() = ViewUtils.hide(this)

fun View.setVisible(visible: Boolean) = ViewUtils.setVisibleIf(this, visible)

fun View.setViewVisible(visible: Boolean) = ViewUtils.setVisibleIf(this, visible)

fun View.setOnClick(action: (View) -> Unit) = ViewUtils.setClickListener(this, action)

fun <T : View> T.setClickListener(action: (T) -> Unit) = ViewUtils.setClickListener(this) { action(this) }

fun <T : View> T.onClick(action: (T) -> Unit) = ViewUtils.setClickListener(this) { action(this) }

fun View.onViewClick(action: (View) -> Unit) = ViewUtils.setClickListener(this, action)

fun View.onThrottledClick(interval: Long, action: (View) -> Unit) = ViewUtils.setDebouncedClickListener(this, interval, action)

fun View.setDebounceClick(interval: Long, action: (View) -> Unit) = ViewUtils.setDebouncedClickListener(this, interval, action)

fun View.throttleClick(interval: Long, action: (View) -> Unit) = ViewUtils.setDebouncedClickListener(this, interval, action)

fun View.setOnSafeClickListener(action: (View) -> Unit) = ViewUtils.setSafeClickListener(this, action)

fun View.setOnSingleClickListener(action: (View) -> Unit) = ViewUtils.setSafeClickListener(this, action)

fun View.clickNoRepeat(action: (View) -> Unit) = ViewUtils.setSafeClickListener(this, action)

fun View.onSafeClick(action: (View) -> Unit) = ViewUtils.setSafeClickListener(this, action)

fun View.setTopMargin(margin: Int) = ViewUtils.setTopMargin(margin, this)

fun setStartMargin(margin: Int, view: View?) = ViewUtils.setMarginStart(margin, view)

fun marginTop(margin: Int, view: View?) = ViewUtils.setTopMargin(margin, view)

fun marginBottom(margin: Int, view: View?) = ViewUtils.setMarginBottom(margin, view)

fun paddingHorizontal(padding: Int, view: View?) {
    view?.setPaddingRelative(padding, view.paddingTop, padding, view.paddingBottom)
}

/** Keeps the view below a top inset (status bar) of the given height. */
fun applyTopInset(inset: Int, view: View?) = ViewUtils.setTopPadding(inset, view)

/** Mirrors the view (an icon) when the layout runs right to left. */
fun View.applyRtl() {
    scaleX = if (ViewUtils.isRtl(this)) -1f else 1f
}

fun Context.isRtlLanguage(): Boolean =
    TextUtils.getLayoutDirectionFromLocale(resources.configuration.locales[0] ?: Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

fun View.doOnLayoutReady(action: (View) -> Unit) = doOnLayout(action)

fun View.onLayoutReady(action: (View) -> Unit) = doOnLayout(action)

fun layoutParamHorizontal(margin: Int, view: View?) = ViewUtils.setMarginHorizontal(view, margin, margin)
