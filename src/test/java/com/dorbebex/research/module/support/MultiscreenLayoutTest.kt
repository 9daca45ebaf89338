package com.dorbebex.research.module.support

import android.app.Activity
import android.app.Application
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.dorbebex.research.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.hihonor.android.support.utils.multiscreen.widget.MultiscreenLayout as SupportMultiscreenLayout
import com.hihonor.mh.multiscreen.widget.MultiscreenLayout as MhMultiscreenLayout

/**
 * The multiscreen layouts as a page's XML sets them up (their attributes): on a 320dp screen, 4 columns of
 * (320 - 2 x 16 margin - 3 x 12 gutter) / 4 = 63px.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiscreenLayoutTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun attrs(width: String, height: String, vararg pairs: Pair<Int, String>): AttributeSet =
        Robolectric.buildAttributeSet().addAttribute(android.R.attr.layout_width, width).addAttribute(android.R.attr.layout_height, height)
            .apply { pairs.forEach { addAttribute(it.first, it.second) } }.build()

    private fun show(layout: ViewGroup) {
        activity.setContentView(layout)
        layout.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 320, 470)
    }

    @Test
    fun theHelpSdksRowSizesAChildByItsColumnsAndRatioAndHidesOneMeantForWiderScreens() {
        val layout = SupportMultiscreenLayout(activity)
        val card = View(activity)
        layout.addView(card, layout.generateLayoutParams(attrs("wrap_content", "wrap_content", R.attr.ms_layout_columns to "2:4:6", R.attr.ms_layout_ratio to "2:1")))
        val wide = View(activity)
        layout.addView(wide, layout.generateLayoutParams(attrs("10px", "10px", R.attr.ms_layout_screens to "6")))
        val next = View(activity)
        layout.addView(next, layout.generateLayoutParams(attrs("20px", "20px", R.attr.ms_layout_columns to "1", R.attr.ms_layout_gutters to "1")))
        show(layout)

        assertEquals(2 * 63 + 12, card.width)
        assertEquals(138 / 2, card.height)
        assertEquals(View.GONE, wide.visibility)
        assertEquals(138, next.left)
        assertEquals(63 + 12, next.width)
    }

    @Test
    fun theAnchoredLayoutPlacesAChildRightOfAndBelowItsAnchor() {
        val layout = MhMultiscreenLayout(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.ms_layoutType, "anchors").build())
        val first = View(activity).apply { id = android.R.id.text1 }
        layout.addView(first, layout.generateLayoutParams(attrs("100px", "50px", android.R.attr.layout_marginLeft to "8px")))
        val second = View(activity).apply { id = android.R.id.text2 }
        layout.addView(second, layout.generateLayoutParams(attrs("wrap_content", "40px",
            R.attr.ms_layout_leftToRightOf to "@android:id/text1", R.attr.ms_layout_rightToRightOf to "@android:id/content",
            R.attr.ms_layout_topToBottomOf to "@android:id/text1")))
        show(layout)

        assertEquals(8, first.left)
        assertEquals(0, first.top)
        // From the anchor's right edge to the layout's.
        assertEquals(108, second.left)
        assertEquals(320, second.right)
        assertEquals(50, second.top)
        assertEquals(90, second.bottom)
    }

    @Test
    fun theHelpSdksAnchoredLayoutStartsAChildAtThePaddingWhenItsAnchorIsGone() {
        val layout = SupportMultiscreenLayout(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.ms_layoutType, "anchors").build())
        // A gone anchor with no anchor of its own on that side, as a hidden label before a value.
        val first = View(activity).apply { id = android.R.id.text1; visibility = View.GONE }
        layout.addView(first, layout.generateLayoutParams(attrs("100px", "50px")))
        val second = View(activity).apply { id = android.R.id.text2 }
        layout.addView(second, layout.generateLayoutParams(attrs("40px", "40px", android.R.attr.layout_marginLeft to "8px",
            R.attr.ms_layout_leftToRightOf to "@android:id/text1")))
        show(layout)

        assertEquals(8, second.left)
        assertEquals(48, second.right)
    }
}
