package com.dorbebex.research.home

import android.app.Application
import com.dorbebex.research.library.widget.dialog.CommonTitleAndButtomDialog
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ActivityStack
import unnamed.ChildModeDismissTask
import unnamed.ChildModeDismissTask2
import unnamed.ChildModeQueue

/** The minor-protection dialogs' queue as their dismiss tasks keep and release it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChildModeQueueTest {
    /** As in a fresh process, no page is open (another class's page may not be collected yet). */
    @Before
    fun noPage() = ActivityStack.activities.clear()

    @After
    fun clear() = ChildModeQueue.queue.clear()

    @Test
    fun childAccountDialogStaysOnResumeUntilDestroyedUnlessParentControlIsQueued() {
        ChildModeQueue.add("childAge")
        ChildModeDismissTask2(CommonTitleAndButtomDialog()).invoke()
        assertTrue(ChildModeQueue.containScene(4))

        ChildModeDismissTask().invoke()
        assertFalse(ChildModeQueue.containScene(4))

        ChildModeQueue.add("childAge")
        ChildModeQueue.add("childMode")
        ChildModeDismissTask2(CommonTitleAndButtomDialog()).invoke()
        assertFalse(ChildModeQueue.contains(4))
        assertTrue(ChildModeQueue.isBlocked(3))
    }
}
