package unnamed

import com.dorbebex.research.library.widget.HnTitleBar

/** Lets a title bar's title take up to [maxLines] lines, so that a screen reader's user sees it whole. */
class TitleBarLambda(private val titleBar: HnTitleBar?, private val maxLines: Int) : () -> Unit {
    override fun invoke() {
        titleBar?.getTitleView()?.maxLines = maxLines
    }
}
