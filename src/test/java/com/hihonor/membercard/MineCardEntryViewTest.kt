package com.hihonor.membercard

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.R
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.network.TestNetwork
import com.hihonor.membercard.datasource.response.McResponse
import com.hihonor.membercard.ui.view.MineCardEntryView
import com.hihonor.membercard.ui.webview.McCommonWebActivity
import com.hihonor.membercard.ui.webview.WebViewJsBridge
import android.content.pm.PackageInfo
import java.net.URL
import org.robolectric.shadows.ShadowWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AccountState
import unnamed.AppContextHolder
import unnamed.AuthEvent
import unnamed.MemberCardLoginCallback
import unnamed.MainThreadExecutor
import unnamed.SdkConfig

/**
 * The Mine tab's member card entry in the medal mode the app's member set-up chooses (card type 2):
 * signed out it shows the plain medal and a tap asks for the login; the sign-in event fills the
 * member cache and the medal shows the member's grade.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineCardEntryViewTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var loginAsked = 0

    private val issued = mutableMapOf<String, Any>("userId" to "10086001", "at" to "at")

    @Before
    fun setUp() = configure(cardType = 2)

    @After
    fun forgetToken() {
        TestNetwork.backend.collection("tokens").remove(issued)
    }

    private fun configure(cardType: Int) {
        // What the application's start sets first.
        AppContextHolder.context = app
        AppContextHolder.application = app
        McSingle.config = SdkConfig(SdkConfig.Builder().apply {
            config.context = app
            config.cardType = cardType
            config.serviceUnit = "INNOVATION"
            config.enableGrowthPage = true
            config.loginCall = object : MemberCardLoginCallback {
                override fun onLoginRequired() { loginAsked++ }
            }
        })
        TestNetwork.pointMemberCard()
        // Member views of earlier tests would answer this test's login events.
        McSingle.LoginListeners.loginListeners.clear()
        AccountState.cache.clearLogin()
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }

    private fun entry(): MineCardEntryView {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = MineCardEntryView(activity)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    private fun medalText(view: MineCardEntryView) = view.medalView!!.findViewById<TextView>(R.id.tv_medal)!!.text.toString()

    @Test
    fun signedOutMedalAsksForLoginAndTheSignInShowsTheGrade() {
        val view = entry()
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(View.GONE, view.loginOutView.visibility)
        assertEquals(View.VISIBLE, view.medalView!!.visibility)
        assertEquals(app.getString(R.string.member_level), medalText(view))
        view.medalView!!.performClick()
        assertEquals(1, loginAsked)

        // The member's card as an earlier fetch stored it for this user; the sign-in event
        // (what the Mine tab posts after login) loads it, and the entry's next redraw shows it.
        AccountState.cache.setLoginInfo("10086001", "at")
        AccountState.cache.saveCardInfo(
            McResponse.CardInfo(
                experience = 120, gradeLevel = "1",
                gradeConfigVO = McResponse.GradeConfig(null, null, null, null, null, 1, 100, "Gold", 999, "#FF8A6D3B")
            ).apply { responseCode = "200000" }
        )
        AccountState.cache.loggedIn = false
        // The account's access token as the server issued it: the sign-in event also asks the
        // member centre, whose answer (the same Gold card) may come at any time after it.
        TestNetwork.backend.collection("tokens").add(issued)
        MainThreadExecutor.getInstance().postToMainThread(AuthEvent(37001, "10086001", "at"))
        shadowOf(Looper.getMainLooper()).idle()
        view.refreshUi(isInit = false, loginResult = false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AccountState.isLoggedIn())
        assertEquals(1, view.medalView!!.medalLevel)
        assertEquals(app.getString(R.string.member_gold), medalText(view))
        // The member centre's answer to the sign-in event: its card for the member, at the same grade.
        TestSignIn.await { AccountState.getCardInfo()?.experience == 560 }
        assertEquals(1, view.medalView!!.medalLevel)
    }

    @Test
    fun theMembersMedalOpensTheGradePageTheMemberCentreNamesWithTheMemberPagesObjects() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        val view = entry()
        // Signed in: the sign-in event asks the member centre for the member's login and card.
        TestNetwork.backend.collection("tokens").add(issued)
        MainThreadExecutor.getInstance().postToMainThread(AuthEvent(37001, "10086001", "at"))
        TestSignIn.await { AccountState.getCardInfo()?.experience == 560 }
        view.medalView!!.performClick()
        val intent = shadowOf(view.context as AppCompatActivity).nextStartedActivity
        assertEquals(McCommonWebActivity::class.java.name, intent.component!!.className)
        val url = intent.getStringExtra("url")!!
        assertEquals(TestNetwork.backend.url() + "h5/myHonor/memberGrade/index.html", url)
        assertTrue(URL(url).readText().contains("Gold"))

        // The page's host is on the member centre's lists: the page gets the member pages' objects.
        val page = Robolectric.buildActivity(McCommonWebActivity::class.java, intent).setup().get()
        val webView = page.mWebView!!
        shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(webView).getJavascriptInterface("myHonorH5JsInterface") is WebViewJsBridge)
        assertTrue(shadowOf(webView).getJavascriptInterface("hicareJsInterface") is McCommonWebActivity.JsBridge)
    }

    private fun grade(code: String, name: String, min: String, max: String, rights: Int) = McResponse.GradeCfg(
        code = code, name = name, minScores = min, maxScores = max, fontColor = "#FF333333",
        right = mutableMapOf("rights" to McResponse.RightItemList(null, rights, MutableList(rights) { McResponse.RightItemInfo(null, "Benefit $it", "R$it", 0) }))
    )

    @Test
    fun cardModeShowsTheSignInCardThenTheGradeCardsAtTheMembersGrade() {
        configure(cardType = 1)
        val view = entry()
        assertEquals(View.VISIBLE, view.loginOutView.visibility)
        assertEquals(View.GONE, view.membershipCardView!!.visibility)

        AccountState.cache.setLoginInfo("10086001", "at")
        val card = McResponse.CardInfo(
            experience = 120, gradeLevel = "1",
            gradeConfigVO = McResponse.GradeConfig(null, null, null, null, null, 1, 100, "Gold", 999, null),
            gradeCfgList = mutableListOf(grade("2", "Platinum", "1000", "4999", 2), grade("0", "Silver", "0", "99", 2), grade("1", "Gold", "100", "999", 6))
        ).apply { responseCode = "200000" }
        // The card as the member API's answer is kept for the member (MemberCardManager's fetch).
        AccountState.cache.saveCardInfo(card)
        view.refreshUi(isInit = false, loginResult = false)
        shadowOf(Looper.getMainLooper()).idle()

        val cards = view.membershipCardView!!
        assertEquals(View.GONE, view.loginOutView.visibility)
        assertEquals(View.VISIBLE, cards.visibility)
        // Grades sorted by code; the pager opens on the member's own grade.
        assertEquals(3, cards.adapter.count)
        assertEquals(1, cards.viewPager.currentItem)
        val gold = cards.cardViews[1]
        assertEquals(app.getString(R.string.member_gold), gold.findViewById<TextView>(R.id.tv_member_name)!!.text.toString())
        assertEquals(View.VISIBLE, gold.findViewById<View>(R.id.tv_cur_level_mark)!!.visibility)
        assertEquals("120/1000 " + app.getString(R.string.growth_value), gold.findViewById<TextView>(R.id.tv_exp_info)!!.text.toString())
        // Six benefits where four fit: three are shown and the fourth opens them all.
        val grid = gold.findViewById<android.widget.GridView>(R.id.gridview_equity)!!
        assertEquals(4, grid.adapter.count)
        assertEquals(app.getString(R.string.total_equity), (grid.adapter.getItem(3) as McResponse.RightItemInfo).memberRightName)
        // Another grade's card tells how much growth it needs.
        val platinum = cards.cardViews[2]
        assertEquals(View.GONE, platinum.findViewById<View>(R.id.tv_cur_level_mark)!!.visibility)
        assertEquals(app.getString(R.string.no_reached_current_level2, 1000), platinum.findViewById<TextView>(R.id.tv_exp_info)!!.text.toString())
    }
}
