package com.dorbebex.research.library.widget.refreshlayout

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.OnRefreshListener
import unnamed.PressableView
import java.time.Duration

/** Pulling the app's refresh layout down far enough starts a refresh; ending it closes the header. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PullToRefreshTest {
    private val calls = mutableListOf<String>()

    private inner class Header(private val view: View) : PressableView {
        override fun onStart() { calls.add("start") }
        override fun onMove(dx: Float, dy: Float) {}
        override fun onPress() { calls.add("press") }
        override fun onRelease() { calls.add("release") }
        override fun onCancel() { calls.add("loading") }
        override fun getView() = view
    }

    private fun touch(layout: View, action: Int, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, 50f, y, 0)
        layout.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun aLongPullRefreshesOnceAndEndingTheRefreshClosesTheHeader() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val layout = HnPullToRefreshLayout(activity)
        layout.addView(FrameLayout(activity))
        layout.c = layout.getChildAt(0)
        val header = View(activity)
        layout.setHeaderView(Header(header))
        layout.setRefreshListener(object : OnRefreshListener {
            override fun refresh() { calls.add("refresh") }
            override fun loadMore() { calls.add("loadMore") }
        })
        activity.setContentView(layout)

        touch(layout, MotionEvent.ACTION_DOWN, 10f)
        touch(layout, MotionEvent.ACTION_MOVE, 60f)
        touch(layout, MotionEvent.ACTION_MOVE, 400f)
        touch(layout, MotionEvent.ACTION_UP, 400f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("start", "press", "loading", "refresh"), calls)

        layout.d()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("release", calls.last())
        assertEquals(0, header.layoutParams.height)
    }
}
