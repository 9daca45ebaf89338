package com.dorbebex.research.home

import android.app.Application
import com.dorbebex.research.library.widget.dialog.CommonTitleAndButtomDialog
import com.dorbebex.research.startup.StartJobsTest
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ChildModeDismissTask
import unnamed.ChildAgeDialogCloseTask
import unnamed.ChildModeQueue

/** The minor-protection dialogs' queue as their dismiss tasks keep and release it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChildModeQueueTest {
    /** No page of an earlier test counts as the current one: these dialogs were never shown on a page. */
    @Before
    fun noPage() = StartJobsTest.forgetPages()

    @After
    fun clear() = ChildModeQueue.queue.clear()

    @Test
    fun childAccountDialogStaysOnResumeUntilDestroyedUnlessParentControlIsQueued() {
        ChildModeQueue.add("childAge")
        ChildAgeDialogCloseTask(CommonTitleAndButtomDialog()).invoke()
        assertTrue(ChildModeQueue.containScene(4))

        ChildModeDismissTask().invoke()
        assertFalse(ChildModeQueue.containScene(4))

        ChildModeQueue.add("childAge")
        ChildModeQueue.add("childMode")
        ChildAgeDialogCloseTask(CommonTitleAndButtomDialog()).invoke()
        assertFalse(ChildModeQueue.contains(4))
        assertTrue(ChildModeQueue.isBlocked(3))
    }
}
