package com.dorbebex.research.home

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.R
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.health.library.account.TestSignIn.accountFlow
import unnamed.AccountApi
import com.dorbebex.research.library.widget.dialog.CommonContentButtonDialog
import com.dorbebex.research.module.home.logic.ChildJudgmentFace
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ActivityStack
import unnamed.AppContextHolder
import unnamed.ChildModeQueue
import unnamed.ChildModeRepository
import unnamed.ChildModeWindowTask
import unnamed.SpUtils
import unnamed.WindowTaskManager
import kotlinx.coroutines.Dispatchers

/** The minors window of the main screen's window queue: shown once for a child, passed over for an adult. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChildModeWindowTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var activity: AppCompatActivity

    @Before
    fun open() {
        AppContextHolder.context = app
        AppContextHolder.application = app
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ActivityStack.activities.add(WeakReference(activity))
    }

    @After
    fun close() {
        ActivityStack.activities.clear()
        ChildModeQueue.queue.clear()
        SpUtils.getInstance().remove(ChildModeRepository(Dispatchers.IO).birthDateKey())
    }

    @Test
    fun aSavedChildBirthDateShowsTheMinorsDialogOnce() {
        val tenYearsAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -10) }.time
        SpUtils.getInstance().putString(ChildModeRepository(Dispatchers.IO).birthDateKey(), SimpleDateFormat("yyyyMMdd").format(tenYearsAgo))
        val task = ChildModeWindowTask(ChildJudgmentFace(), activity)

        assertTrue(task.isShowing())
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("parentControlChildModeDialog") as CommonContentButtonDialog
        assertEquals(app.getString(R.string.child_mode_content), dialog.mBinding.tvContent.text.toString())

        assertTrue(task.isShowing())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is CommonContentButtonDialog })
    }

    @Test
    fun theMinorsDialogIsOfferedAgainWhenTheTopPageCouldNotShowIt() {
        val tenYearsAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -10) }.time
        SpUtils.getInstance().putString(ChildModeRepository(Dispatchers.IO).birthDateKey(), SimpleDateFormat("yyyyMMdd").format(tenYearsAgo))
        val task = ChildModeWindowTask(ChildJudgmentFace(), activity)
        // A page that is no AppCompatActivity is on top: the dialog cannot be shown there.
        val plain = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val plainRef = WeakReference(plain)
        ActivityStack.activities.add(plainRef)
        assertTrue(task.isShowing())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())

        ActivityStack.activities.remove(plainRef)
        assertTrue(task.isShowing())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is CommonContentButtonDialog })
    }

    @Test
    fun anAdultSignedOutPassesTheWindowOn() {
        val task = ChildModeWindowTask(ChildJudgmentFace(), activity)
        var passedOn = false
        task.setOnWindowDismissListener(object : WindowTaskManager.OnWindowDismissListener {
            override fun onDismiss() { passedOn = true }
        })
        assertFalse(task.isShowing())
        assertTrue(passedOn)
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun signedInWithoutAnAccountCentreDateTheUsersOwnBirthDateMakesAChild() {
        TestSignIn.start(AccountApi::class.java)
        TestSignIn.signIn()
        try {
            SpUtils.getInstance().remove(ChildModeRepository(Dispatchers.IO).birthDateKey())
            val tenYearsAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -10) }.time
            accountFlow().value!!.birthDate = SimpleDateFormat("yyyyMMdd").format(tenYearsAgo)
            assertTrue(ChildJudgmentFace().isUnderAge("test"))
        } finally {
            TestSignIn.signOut()
        }
    }
}
