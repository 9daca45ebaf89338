/*
 * Gives a view a rounded-rectangle outline, inset on both sides by half of the layout's edge
 * offset.
 */
package unnamed

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import com.hihonor.android.support.utils.multiscreen.widget.MultiscreenLayout

/**
 * 自定义圆角轮廓提供者
 *
 * @property layout 多屏幕布局参数
 * @constructor 创建圆角轮廓提供者
 */
class RoundedOutlineProvider(private val layout: MultiscreenLayout) : ViewOutlineProvider() {
    /**
     * E.g. width 1000 and edge offset 41: integer halving gives 20, so the rect runs from 20 to
     * 980 at full height, rounded with the layout's radius.
     */
    override fun getOutline(view: View, outline: Outline) {
        val offset: Int = layout.getEdgeOffset() / 2
        val outRect =
            Rect(
                offset,
                0,
                view.measuredWidth - offset,
                view.measuredHeight
            )
        outline.setRoundRect(outRect, layout.mRadius.toFloat())
    }
}
