package com.dorbebex.research.module.support

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.R
import com.hihonor.android.support.pagemenu.PageMenuLayout
import com.hihonor.android.support.pagemenu.holder.AbstractHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.EntranceListener

/** The help home's entry grids: entries split into pages of rows x columns, each page showing its own slice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageMenuLayoutTest {
    private class TitleHolder(view: View) : AbstractHolder<String>(view) {
        lateinit var title: TextView
        override fun initView(view: View) {
            title = view.findViewById<TextView>(R.id.tv_title)!!
        }

        override fun bindView(holder: RecyclerView.ViewHolder, item: String, position: Int) {
            title.text = item
        }
    }

    private val cells = object : EntranceListener {
        override fun getLayoutId() = R.layout.activity_category_item
        override fun createHolder(view: View) = TitleHolder(view)
    }

    private fun page(layout: PageMenuLayout<String>, index: Int): RecyclerView {
        val pager = layout.viewPager
        return pager.adapter!!.instantiateItem(FrameLayout(layout.context), index) as RecyclerView
    }

    @Test
    fun entriesFillPagesOfRowsTimesColumnsAndEachPageBindsItsSlice() {
        val layout = PageMenuLayout<String>(ApplicationProvider.getApplicationContext())
        val entries = ArrayList((1..12).map { "entry $it" })
        layout.setEntries(entries, cells)

        // 2 rows x 5 columns: 10 on the first page, the last 2 on the second.
        assertEquals(2, layout.pageCount)
        assertEquals(10, page(layout, 0).adapter!!.itemCount)
        val second = page(layout, 1).adapter!!
        assertEquals(2, second.itemCount)
        @Suppress("UNCHECKED_CAST")
        val adapter = second as RecyclerView.Adapter<AbstractHolder<String>>
        val holder = adapter.createViewHolder(FrameLayout(layout.context), 0) as TitleHolder
        adapter.bindViewHolder(holder, 1)
        assertEquals("entry 12", holder.title.text.toString())

        layout.setEntries(ArrayList(), cells)
        assertEquals(0, layout.pageCount)
    }
}
