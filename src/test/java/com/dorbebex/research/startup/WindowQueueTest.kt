package com.dorbebex.research.startup

import android.app.Application
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.WindowTaskManager

/** The main screen's pop-up queue: one pop-up at a time, the highest priority first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WindowQueueTest {
    private val shown = ArrayList<String>()

    private open inner class PopUp(private val name: String, private val priority: Int) : WindowTaskManager.Window2 {
        var listener: WindowTaskManager.OnWindowDismissListener? = null
        override fun getPriority() = priority
        override fun isShowing(): Boolean = shown.add(name)
        override fun canShow() = true
        override fun setOnWindowDismissListener(listener: WindowTaskManager.OnWindowDismissListener) {
            this.listener = listener
        }
        override fun dismiss() {}
    }

    private inner class Upgrade : PopUp("upgrade", 97)
    private inner class Adult : PopUp("adult", 98)

    @After
    fun clear() {
        WindowTaskManager.windowMap?.clear()
        WindowTaskManager.disabledWindows.clear()
    }

    @Test
    fun popUpsShowOneAtATimeByPriority() {
        val upgrade = Upgrade()
        val adult = Adult()
        // Queued without showing, then both wait for the first show.
        WindowTaskManager.enqueueWindow(upgrade, showOnAdd = false)
        WindowTaskManager.enqueueWindow(adult)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("adult"), shown)

        adult.listener!!.onDismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("adult", "upgrade"), shown)
        upgrade.listener!!.onDismiss()
        assertEquals(emptyMap<String, Any>(), WindowTaskManager.windowMap)
    }
}
