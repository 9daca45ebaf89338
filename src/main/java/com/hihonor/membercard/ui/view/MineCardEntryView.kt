/*
 * Hosts the member card entry, which is a membership card, a login prompt and an optional medal,
 * inflated from one layout and configured from styled attributes and McSingle.config. Display
 * refreshes are never done inline: construction, login results and configuration changes all call
 * refreshUi, which posts a MineCardRefreshTask to the main thread. The view registers itself as a
 * login listener and attaches resume and stop observers through DestroyLifecycle. onLifecycleEvent
 * updates the membership card's lifecycle state when cardType is 1, or only logs the medal level
 * when cardType is 2.
 */
package com.hihonor.membercard.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.hihonor.membercard.McSingle
import com.hihonor.mh.delegate.unleak.DestroyLifecycle
import com.dorbebex.research.R
import unnamed.AccountState
import unnamed.AttrStyleable
import unnamed.MemberCardUtils
import unnamed.DisplayUtils
import unnamed.DnsCacheHelper
import unnamed.LoginClickCallback
import unnamed.MainThreadExecutor
import unnamed.McCardLogger
import unnamed.MineCardRefreshTask
import unnamed.PushUtils
import unnamed.ResumeLifecycleObserver
import unnamed.RoundCornerOutlineProvider
import unnamed.StopLifecycleObserver
import unnamed.ToastHelper
import unnamed.ValueListener

/**
 * 视图入口
 */
@SuppressLint("CustomViewStyleable")
open class MineCardEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ValueListener {

    val TAG = "MineCardEntryView"

    var membershipCardView: MembershipCardView? = null
    lateinit var loginOutView: View

    /**
     * Read from the showCardEdge attribute, and true when the attribute is absent.
     */
    val showEdge: Boolean

    /**
     * Corner radius in pixels for the login prompt; it is 8 dp converted when the attribute is
     * absent, and setLogoutRadiusDp changes it.
     */
    var logoutRadius: Int

    var medalView: MemberMedalView? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, AttrStyleable.mineCardEntryView)
        showEdge = ta.getBoolean(R.styleable.mineCardEntryView_showCardEdge, true)
        val showMedalView = ta.getBoolean(R.styleable.mineCardEntryView_showMedalView, false)
        logoutRadius = ta.getDimensionPixelSize(
            R.styleable.mineCardEntryView_logoutRadius,
            MemberCardUtils.dpToPx(8f)
        )
        // Recycled once every attribute is read, so the TypedArray must not be touched after this
        // point.
        ta.recycle()
        // Inflated with attachToRoot false and added later with addView, so the layout root
        // becomes one child of this LinearLayout.
        val inflaterView = LayoutInflater.from(PushUtils.getActivity(context))
            .inflate(R.layout.mc_layout_mine_card, this, false)
        membershipCardView = inflaterView.findViewById(R.id.member_card_view)
        loginOutView = inflaterView.requireViewById<View>(R.id.card_loginout)
        val tvIntro = inflaterView.requireViewById<TextView>(R.id.tv_login_intro)
        val tvRightInfo = inflaterView.requireViewById<TextView>(R.id.tv_login_right_desc)
        DisplayUtils.setTextLineSpacing(tvIntro)
        DisplayUtils.setTextLineSpacing(tvRightInfo)
        // TextUtils.equals tolerates a null country, which then gets the simple description.
        if (TextUtils.equals("CN", McSingle.config.country)) {
            // 中国国家码才展示权益墙
            tvRightInfo.setText(R.string.login_benefit_list)
        } else {
            tvRightInfo.setText(R.string.mc_right_desc_simple)
        }
        medalView = inflaterView.findViewById(R.id.mb_medal)
        // With showMedalView true, the medal hides instead of showing its default state whenever
        // it falls back to the normal medal.
        medalView?.showMedalLevel = showMedalView
        val isMeCreated = AccountState.isLoggedIn()
        // Rounded clipping and the login click are set up only for cardType 1.
        if (McSingle.config.cardType == 1) {
            val radius = logoutRadius.toFloat()
            // The check also holds for zero, so a 0 px radius still turns on outline clipping;
            // only a negative radius leaves the prompt unclipped.
            if (!(radius < 0f)) {
                loginOutView.clipToOutline = true
                loginOutView.outlineProvider = RoundCornerOutlineProvider(radius)
            }
            setToLoginListener(loginOutView)
        }
        addView(inflaterView)
        // The first refresh is posted, so it runs after this constructor has finished and the
        // inflated layout is attached.
        refreshUi(isInit = false, loginResult = false)
        McSingle.LoginListeners.addLoginListener(this)

        DestroyLifecycle(this).register(
            Lifecycle.Event.ON_RESUME,
            ResumeLifecycleObserver(this)
        ).register(
            Lifecycle.Event.ON_STOP,
            StopLifecycleObserver(this)
        )
    }

    private fun setToLoginListener(loginOutView: View) {
        loginOutView.setOnClickListener(object : LoginClickCallback() {
            override fun onLoginClick() {
                McCardLogger.logWithArgs(TAG, "card clicked")
                // With a network the cache is marked expired rather than refreshed here; without
                // one only a toast is shown.
                val networkAvailable: Boolean = MemberCardUtils.isNetworkAvailable(context)
                if (networkAvailable) {
                    McSingle.markCacheExpired()
                } else {
                    ToastHelper.showToast(R.string.network_error)
                }
            }
        })
    }

    /**
     * 响应登录结果
     */
    override fun onValue(loginResult: Int) {
        McCardLogger.logWithArgs(TAG, "onLoginResult:$loginResult")
        // The int result is only logged, and every login result triggers the same refresh with
        // both flags true, unlike the false/false refresh from init and configuration changes.
        refreshUi(isInit = true, loginResult = true)
    }

    /**
     * 生命周期事件处理
     */
    fun onLifecycleEvent(event: Lifecycle.Event) {
        val loginStatus = AccountState.isLoggedIn()
        val cardMode = McSingle.config.cardType
        // cardType 2 with a medal only logs, while cardType 1 with a card also updates its state;
        // any other combination does nothing.
        if (cardMode == 2 && medalView != null) {
            McCardLogger.logSerializableValue("MemberMedalView onEvent: $event, level: ${medalView!!.medalLevel}")
        } else if (cardMode == 1 && membershipCardView != null) {
            McCardLogger.logArgsValue(
                "MembershipCardView",
                "onEvent: $event, level: ${membershipCardView!!.lastGradeLevel}, " +
                        "visible: ${membershipCardView!!.visibility}"
            )
            if (event == Lifecycle.Event.ON_RESUME) {
                membershipCardView!!.lifecycleState = Lifecycle.State.RESUMED
                // hasExposure is cleared on each resume, while stop only drops lifecycleState back
                // to CREATED.
                membershipCardView!!.hasExposure = false
            } else if (event == Lifecycle.Event.ON_STOP) {
                membershipCardView!!.lifecycleState = Lifecycle.State.CREATED
            }
        }
    }

    /**
     * 刷新UI展示
     */
    fun refreshUi(isInit: Boolean, loginResult: Boolean) {
        McCardLogger.logWithArgs(
            TAG, "refreshUi:$loginResult"
        )
        // 在主线程刷新UI
        MainThreadExecutor.getInstance().postToMainThread(
            MineCardRefreshTask(this@MineCardEntryView, loginResult, isInit)
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        McCardLogger.logWithArgs(TAG, "onConfigurationChanged...")
        refreshUi(isInit = false, loginResult = false)
    }

    fun setLogoutRadiusDp(radiusDp: Int) {
        // Negative input is ignored and keeps the current radius, while 0 is accepted and still
        // clips.
        if (radiusDp < 0) return
        this.logoutRadius = MemberCardUtils.dpToPx(radiusDp.toFloat())
        val radius = logoutRadius.toFloat()
        if (!(radius < 0f)) {
            loginOutView.clipToOutline = true
            loginOutView.outlineProvider = RoundCornerOutlineProvider(radius)
        }
    }

    fun setUnLoginEdge(needEdge: Boolean) {
        val layoutParams = loginOutView.layoutParams
        // Nothing changes when the prompt's layout params carry no margins.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // Side margin is 24 dp when getColumnCount reports 8 or 12 columns, 16 dp otherwise,
            // and 0 without edge; for example, 12 columns with needEdge gives 24 dp left and
            // right.
            val margin = if (needEdge) {
                val autoScreenSize = DnsCacheHelper.getColumnCount(context)
                val marginValue = if (autoScreenSize == 8 || autoScreenSize == 12) {
                    24
                } else {
                    16
                }
                DnsCacheHelper.dpToPx(context.resources, marginValue)
            } else {
                0
            }
            // Top margin is 12 dp only when needEdge is set and AccountState is in login mode; the
            // bottom margin is always 0.
            val btnTop = if (AccountState.isLoginMode() && needEdge) DnsCacheHelper.dpToPx(
                context.resources, 12
            ) else 0
            layoutParams.setMargins(margin, btnTop, margin, 0)
            // Reassigning the params makes the view request a new layout, so the new margins take
            // effect.
            loginOutView.layoutParams = layoutParams
        }
    }

}
