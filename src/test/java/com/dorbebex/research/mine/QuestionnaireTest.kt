package com.dorbebex.research.mine

import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorbebex.research.R
import com.dorbebex.research.module.mine.custom.activity.CustomizationActivity
import com.dorbebex.research.module.mine.custom.fragment.BirthCollectFragment
import com.dorbebex.research.module.mine.custom.fragment.GenderCollectFragment
import com.dorbebex.research.module.mine.custom.fragment.HeightCollectFragment
import com.dorbebex.research.module.mine.widget.VerticalRuleView
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.network.TestNetwork
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AccountApi
import unnamed.AccountModel
import unnamed.CustomizationLogic
import unnamed.SpUtils

/** The user-portrait questionnaire (job 8): gender, birth date with the age check, skip from height. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuestionnaireTest {

    private fun idle(millis: Long = 200) {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
            Thread.sleep(20)
        }
    }

    private inline fun <reified T : Fragment> CustomizationActivity.page(): T? {
        repeat(50) {
            supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.let { return it }
            idle(50)
        }
        return null
    }

    @Test
    fun answersGenderChecksAgeAndSkipsFromHeight() {
        TestNetwork.wire(AccountApi::class.java)
        TestNetwork.signIn("portrait-user")
        CustomizationLogic.lastUserId = "portrait-user"
        SpUtils.cache.putBoolean("portrait-user_IS_CUSTOMIZED", false)

        val activity = Robolectric.buildActivity(CustomizationActivity::class.java).setup().get()
        idle()
        activity.findViewById<View>(R.id.hw_btn_start_custom)!!.performClick()
        val gender = activity.page<GenderCollectFragment>()!!
        gender.requireView().findViewById<View>(R.id.layout_gender_female_sex)!!.performClick()
        assertEquals(1, activity.mViewModel.gender)
        gender.requireView().findViewById<View>(R.id.hw_btn_next)!!.performClick()
        val birth = activity.page<BirthCollectFragment>()!!
        assertEquals("1", activity.mViewModel.userProfile.gender)

        // Under 18: the warning shows and the page stays.
        val picker = birth.requireView().findViewById<DatePicker>(R.id.hwdatepicker_select_birth)!!
        val year = Calendar.getInstance().get(Calendar.YEAR)
        picker.updateDate(year - 10, 0, 1)
        birth.requireView().findViewById<View>(R.id.hw_btn_next)!!.performClick()
        idle()
        assertTrue(birth.ageWarningDialog.isShowing)
        assertTrue(activity.supportFragmentManager.fragments.none { it is HeightCollectFragment })
        birth.ageWarningDialog.dismiss()

        picker.updateDate(year - 30, 0, 1)
        idle(600)
        birth.requireView().findViewById<View>(R.id.hw_btn_next)!!.performClick()
        activity.page<HeightCollectFragment>()!!
        idle()

        // Skip (shown on the height page) ends the questionnaire and marks the user as asked.
        val skip = activity.findViewById<View>(R.id.right_tv)!!
        assertEquals(View.VISIBLE, skip.visibility)
        skip.performClick()
        idle()
        assertTrue(activity.isFinishing)
        assertTrue(SpUtils.cache.getBoolean("portrait-user_IS_CUSTOMIZED", false))
        assertFalse(SpUtils.cache.getBoolean("other-user_IS_CUSTOMIZED", false))
    }

    /** With feet as the unit, a height taken from the ruler and skipped is stored in centimetres. */
    @Test
    fun inFeetTheSkippedHeightIsStoredInCentimetres() {
        TestNetwork.wire(AccountApi::class.java)
        TestNetwork.signIn("feet-user")
        CustomizationLogic.lastUserId = "feet-user"
        TestSignIn.accountFlow().value = AccountModel().apply {
            userId = "feet-user"
            personalInfoSet = 2
        }
        try {
            val activity = Robolectric.buildActivity(CustomizationActivity::class.java).setup().get()
            idle()
            activity.findViewById<View>(R.id.hw_btn_start_custom)!!.performClick()
            val gender = activity.page<GenderCollectFragment>()!!
            gender.requireView().findViewById<View>(R.id.hw_btn_next)!!.performClick()
            val birth = activity.page<BirthCollectFragment>()!!
            birth.requireView().findViewById<DatePicker>(R.id.hwdatepicker_select_birth)!!
                .updateDate(Calendar.getInstance().get(Calendar.YEAR) - 30, 0, 1)
            idle(600)
            birth.requireView().findViewById<View>(R.id.hw_btn_next)!!.performClick()
            val height = activity.page<HeightCollectFragment>()!!
            idle()

            // The ruler reports its value as a drag does.
            val ruler = height.requireView().findViewById<VerticalRuleView>(R.id.vr_height_rule)!!
            assertEquals(activity.getString(R.string.cm_feet), height.requireView().findViewById<TextView>(R.id.hw_height_unit)!!.text.toString())
            ruler.mOnRuleDataChangeListener!!.onProgress(ruler.getCurrentValue())
            activity.findViewById<View>(R.id.right_tv)!!.performClick()
            idle()
            assertTrue(activity.isFinishing)
            val stored = activity.mViewModel.userProfile.height!!
            assertTrue("${ruler.getCurrentValue()} ft is stored as $stored", stored in 100..250)
        } finally {
            TestSignIn.accountFlow().value = null
        }
    }
}
