/*
 * Binds a pager of member-card pages, one view per grade configuration, and records tracking
 * events for exposure and clicks. setList stores the views and the CardInfo, finds the page of the
 * member's current grade and notifies the pager. Because getItemPosition returns POSITION_NONE,
 * every page is then rebuilt through instantiateItem, which calls setCardView to fill in the name,
 * experience text, images and equity grid. Clicks on a card or on an equity item set clickType and
 * go through getUrlAddress to jumpGrowth or jumpEquity, which call the JumpCallback only when a
 * target link is cached. onPageSelected and exposureInitCard share memberLevelOriginal, so
 * exposure is tracked only when the shown grade name changes.
 */
package com.hihonor.membercard.ui.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.datasource.response.McResponse.CardInfo
import com.hihonor.membercard.datasource.response.McResponse.GradeCfg
import com.hihonor.membercard.datasource.response.McResponse.RightItemInfo
import com.hihonor.membercard.ui.widget.NoscrollGridView
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.research.R
import java.math.BigDecimal
import unnamed.AccountState
import unnamed.DeepLinkHelper
import unnamed.DisplayUtils
import unnamed.DnsCacheHelper
import unnamed.EquityAdapter
import unnamed.JumpCallback
import unnamed.LoginClickCallback
import unnamed.MapStringUtils
import unnamed.McCardLogger
import unnamed.MemberLevelJumpCallback
import unnamed.LegacyAccountEntity
import unnamed.RoundImageConfig
import unnamed.ToastHelper
import unnamed.TraceSingle
import unnamed.TrackingDsl

open class CardPagerAdapter(
    mList: List<View>?,
    activity: Activity?
) : PagerAdapter(), ViewPager.OnPageChangeListener {
    /**
     * Tag for McCardLogger calls in this class. The upload methods log under "TraceSingle"
     * instead.
     */
    private val TAG = "CardPagerAdapter"
    private var mList: List<View>?
    private var curPos = 0
    /**
     * Null until setList is called; instantiateItem returns placeholders while it is null, and
     * exposureInitCard needs it set.
     */
    private var cardInfo: CardInfo? = null
    @JvmField
    var activity: Activity?
    private var memberLevelOriginal = ""
    private var mEquityAdapter: EquityAdapter? = null
    /**
     * 1 for an equity grid click and 0 for a card click or the "equity_all" item; getUrlAddress
     * branches on it.
     */
    private var clickType = 0
    private val defaultRadius = 8
    /**
     * When true, the next onPageSelected skips its exposure event; it is then cleared, so it
     * suppresses only one selection.
     */
    private var isResetLevel = false
    /**
     * The safe cast skips the placeholder objects that instantiateItem returns when there is no
     * data, since they were never added to the container.
     */
    override fun destroyItem(viewGroup: ViewGroup, i: Int, any: Any) {
        (any as? View)?.let { viewGroup.removeView(it) }
    }

    /**
     * Needs setList to have been called with a CardInfo whose gradeConfigVO is present, because of
     * the !! calls on the first exposure.
     */
    fun exposureInitCard() {
        if (TextUtils.isEmpty(memberLevelOriginal)) {
            memberLevelOriginal = cardInfo!!.gradeConfigVO!!.name ?: ""
        }
        McCardLogger.i(TAG,"exposureInitCard_memberLevelOriginal:$memberLevelOriginal")
        uploadExposureCardData(memberLevelOriginal)
    }

    override fun getCount(): Int {
        return if (mList == null) {
            0
        } else mList!!.size
    }

    /**
     * Treating every item as changed makes the pager destroy and re-instantiate all pages on
     * notifyDataSetChanged, so each page is rebound with the CardInfo from setList.
     */
    override fun getItemPosition(@NonNull `object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * Pages fill the pager (1f) unless AccountState.isOverspread() is true and the activity
     * reports 12 columns; only then is the width taken from getCardWidth.
     */
    override fun getPageWidth(position: Int): Float {
        if (!AccountState.isOverspread()) {
            McCardLogger.i(TAG,"card adapter isOverspread")
            return 1f
        }
        if (activity == null) {
            return 1f
        }
        var pageWidth = 1f
        val screenSizeClass = DnsCacheHelper.getColumnCount(
            activity!!
        )
        if (screenSizeClass == 12) {
            pageWidth = getCardWidth(position)
        }
        McCardLogger.i(TAG,"getPageWidth,position=$position,pageWidth=$pageWidth")
        return pageWidth
    }

    /**
     * Returns a placeholder that is no page view before any card info is set or when there are no views. The view is bound
     * before it is attached.
     */
    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        if (cardInfo == null || DisplayUtils.isListEmpty(mList)) {
            return Any()
        }
        McCardLogger.i(TAG, "position:$position")
        setCardView(position)
        viewGroup.addView(mList!![position])
        return mList!![position]
    }

    /**
     * Identity comparison, so a placeholder Any() never matches a view and nothing is shown for
     * it.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    /**
     * Pages map to gradeCfgList by the same index as mList, so both lists must hold the same
     * number of entries in the same order.
     */
    override fun onPageSelected(position: Int) {
        val cardInfo = this.cardInfo ?: return
        val gradeCfgList = cardInfo.gradeCfgList
        if (DisplayUtils.isListEmpty(gradeCfgList)) {
            return
        }
        val gradeCfg = gradeCfgList?.get(position) ?:return
        // Example: moving from "Gold" to "Platinum" tracks "Platinum", but reselecting the same
        // name tracks nothing. The name is stored either way.
        if (!isResetLevel && memberLevelOriginal != gradeCfg.name) {
            uploadExposureCardData(gradeCfg.name)
        }
        isResetLevel = false
        memberLevelOriginal = gradeCfg.name
    }

    /**
     * Shared by every equity grid that doWithEquity sets up; position here is the item's index
     * within the grid.
     */
    private var mEquityItemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            clickType = 1
            val itemObject = parent.adapter.getItem(position)
            getUrlAddress(itemObject, object : JumpCallback {
                override fun onJump(clickType: Int) {
                    // The network is checked only once a link has been found, so a missing link
                    // ends the click silently with no toast.
                    if (!DisplayUtils.isNetworkAvailable(view.context)) {
                        ToastHelper.showToast(R.string.network_error)
                        return
                    }
                    if (itemObject is RightItemInfo) {
                        when (clickType) {
                            0 -> {
                                DeepLinkHelper.jumpGrowthPage(activity!!)
                                uploadMemberEquityData(itemObject, position)
                            }

                            1 -> {
                                val rightInfoId: String? = itemObject.memberRightId
                                // The "equity_all" item opens the growth page rather than a single
                                // equity, even on the clickType 1 path.
                                if (!TextUtils.isEmpty(rightInfoId) && "equity_all" == rightInfoId) {
                                    DeepLinkHelper.jumpGrowthPage(activity!!)
                                    uploadMemberEquityData(itemObject, position)
                                } else {
                                    // rightInfoId is passed as jumpMemberEquity's title, which
                                    // that method parses as the numeric right id.
                                    jumpMemberEquity(
                                        rightInfoId,
                                        itemObject.memberRightName,
                                        activity!!
                                    )
                                    uploadMemberEquityData(itemObject, position)
                                }
                            }
                        }
                    }
                }
            })
        }

    private fun doWithEquity(
        view: View,
        gradeCfg: GradeCfg,
        isCurrentPage: Boolean,
        screenType: String,
        columnCount: Int
    ) {
        // requireViewById throws if the page layout has no equity grid, so every page view must
        // contain one.
        val gridView = view.requireViewById<NoscrollGridView>(R.id.gridview_equity)
        if (gradeCfg.getRight() == null || gradeCfg.getRight() == null || DisplayUtils.isListEmpty(
                gradeCfg.getRight()!!.rightList
            )
        ) {
            gridView.visibility = View.GONE
            return
        }
        gridView.visibility = View.VISIBLE
        // A new adapter is built for each bound page; the field keeps only the last one.
        mEquityAdapter = EquityAdapter(
            activity,
            gradeCfg.getRight()!!.rightList,
            gradeCfg.fontColor,
            isCurrentPage,
            screenType
        )
        gridView.numColumns = columnCount
        gridView.adapter = mEquityAdapter
        gridView.onItemClickListener = mEquityItemClickListener
    }

    /**
     * Picks the equity column count, the screen type and the two images by window size. With no
     * live activity, no image is loaded and the grid falls back to the narrow layout with the
     * small column count.
     */
    private fun doWithPicEquity(view: View, gradeCfg: GradeCfg, isCurrentPage: Boolean) {
        var screenType: String
        var iconUrl: String?
        var cardIconUrl: String?
        var column: Int = McSingle.config.smallEquityNum
        val activity = this.activity

        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            screenType = "NarrowScreen"
        } else {
            // size class 4 is the narrow screen
            if (DnsCacheHelper.getColumnCount(activity) != 4) {
                // Any column count other than 4 uses the medium layout. Middle-screen images fall
                // back to the wide-screen ones when their URL is empty.
                column = McSingle.config.mediumEquityNum
                if (TextUtils.isEmpty(gradeCfg.middleScreenBackgroundIcon)) {
                    iconUrl = gradeCfg.wideScreenBackgroundIcon
                } else {
                    iconUrl = gradeCfg.middleScreenBackgroundIcon
                }
                cardIconUrl = if (TextUtils.isEmpty(gradeCfg.middleScreenIcon)) {
                    gradeCfg.wideScreenIcon
                } else {
                    gradeCfg.middleScreenIcon
                }
                screenType = "MiddleScreen"
            } else {
                column = McSingle.config.smallEquityNum
                iconUrl = gradeCfg.narrowScreenBackgroundIcon
                cardIconUrl = gradeCfg.narrowScreenIcon
                screenType = "NarrowScreen"
            }
            val cardIconImageView: AppCompatImageView? = view.findViewById(R.id.card_icon)
            val vipBacView: HwImageView? = view.findViewById(R.id.vip_bac)
            if (cardIconImageView != null) {
                val builder = RoundImageConfig.Builder()
                builder.setUrl(cardIconUrl)
                val config = RoundImageConfig(builder)
                McSingle.config.getImageAgent().loadImage(cardIconImageView, config)
            }
            if (vipBacView != null) {
                val builder = RoundImageConfig.Builder()
                builder.setUrl(iconUrl)
                // Only the background image is rounded and given an error drawable; the card icon
                // loads with its URL alone.
                val radius = getCornerRadius().toFloat()
                val options = builder.config
                options.roundRadius = radius
                options.errorBackground = R.drawable.default_img_radius_8_large
                val config = RoundImageConfig(builder)
                McSingle.config.getImageAgent().loadImage(vipBacView, config)
            }
        }
        // Runs on every path, so the equity grid is set up even when no images were loaded.
        doWithEquity(view, gradeCfg, isCurrentPage, screenType, column)
    }

    /**
     * Returns the fraction of the pager width a page takes. Placeholder (seize-seat) pages are
     * narrower than the 0.6 default. Example: screen width 1080 px, 40 dp = 120 px gives 960 /
     * 1080 ≈ 0.889, rounded to 0.89, times 0.4 = 0.356.
     */
    private fun getCardWidth(position: Int): Float {
        val cardInfo = this.cardInfo
        val activity = this.activity
        if (cardInfo == null || activity == null) {
            return 0.6f
        }
        val gradeCfgList = cardInfo.gradeCfgList
        if (DisplayUtils.isListEmpty(gradeCfgList)) {
            return 0.6f
        }
        // Any failure inside the calculation also ends in the 0.6 default below.
        val gradeCfg = gradeCfgList!![position] ?: return 0.6f
        try {
            return if (gradeCfg.isSeizeseat) {
                val screenWidth = DisplayUtils.getScreenWidth(activity)
                val cardWidth = screenWidth - DisplayUtils.dpToPx(40f)
                val widthPercent = cardWidth.toFloat() / screenWidth.toFloat()
                return (0.4f * BigDecimal(widthPercent.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()).toFloat()
            } else {
                0.6f
            }
        } catch (e: Exception) {
        }
        return 0.6f
    }

    private fun getCornerRadius(): Int {
        // The dimension is truncated to whole pixels; a value of zero or less falls back to 8 dp.
        var radius = activity!!.resources.getDimension(R.dimen.mc_card_corner_radius).toInt()
        if (radius <= 0) {
            radius = DisplayUtils.dpToPx(defaultRadius.toFloat())
        }
        return radius
    }

    /**
     * Finds the page index whose grade code matches the member's current grade level.
     */
    private fun getCurPos(cardInfo: CardInfo?) {
        try {
            val list: MutableList<String?> = ArrayList()
            // A null entry in gradeCfgList throws here, and the catch then falls back to page 0.
            if (!DisplayUtils.isListEmpty(cardInfo!!.gradeCfgList)) {
                for (gradeCfg in cardInfo.gradeCfgList!!) {
                    list.add(gradeCfg!!.code)
                }
            }
            // Example: codes ["-1","0","1","2","3"] and gradeLevel 2 give "2" at index 3, so
            // curPos is 3. A level with no matching code also gives 0.
            val position = cardInfo.gradeLevel.toInt()
            if (list.contains(position.toString())) {
                curPos = list.indexOf(position.toString())
            } else {
                curPos = 0
            }
        } catch (e: Exception) {
            curPos = 0
            McCardLogger.logException(e)
        }
        McCardLogger.i(TAG,"curPos:$curPos")
    }

    /**
     * Clamps the required experience at zero; setCurrentLevelView takes 0 to mean there is no next
     * threshold to show.
     */
    private fun getNeedGradeExp(exp: Int): Int {
        var exp = exp
        exp =  Math.max(exp, 0)
        return exp
    }

    /**
     * Prefixes the alpha CC to a color given as "#RRGGBB". Example: "#FFFFFF" becomes "#CCFFFFFF",
     * about 80% opacity. Values that MapStringUtils.isEmpty flags are returned unchanged.
     */
    private fun getSubtitleColor(cardColor: String): String {
        return if (MapStringUtils.isEmpty(cardColor)) {
            cardColor
        } else "#CC" + cardColor.substring(1)
    }

    private fun getUrlAddress(`object`: Any?, vd: JumpCallback?) {
        if (activity == null) {
            return
        }
        // The "equity_all" item always takes the growth path, whatever clickType the caller set.
        if (`object` != null && `object` is RightItemInfo && !TextUtils.isEmpty(`object`.memberRightId) && "equity_all" == `object`.memberRightId) {
            clickType = 0
        }
        when (clickType) {
            0 -> jumpGrowth(activity!!, vd, clickType)
            1 -> jumpEquity(activity!!, vd, clickType)
        }
    }

    private fun handleCommStyle(view: View, isCurrentPage: Boolean, gradeCfg: GradeCfg) {
        val name: HwTextView = view.requireViewById(R.id.tv_member_name)
        val expInfo: HwTextView = view.requireViewById(R.id.tv_exp_info)
        DisplayUtils.setTextLineSpacing(name)
        DisplayUtils.setTextLineSpacing(expInfo)
        DisplayUtils.setTextColorSafe(name, gradeCfg.fontColor)
        // The font color is trimmed before the alpha prefix is added, so a leading space does not
        // shift the substring.
        DisplayUtils.setTextColorSafe(expInfo, getSubtitleColor(gradeCfg.fontColor.trim { it <= ' ' }))
        setCardName(name, gradeCfg.code)
        doWithPicEquity(view, gradeCfg, isCurrentPage)
    }

    private fun jumpEquity(activity: Activity, vd: JumpCallback?, clickType: Int) {
        // A cached right link wins; otherwise the "mc_right_url" value from LegacyAccountEntity is
        // used, and an empty result drops the click.
        val link =
            if (TextUtils.isEmpty(AccountState.cache.rightLink)) LegacyAccountEntity.getSafeString(
                "mc_right_url",
                ""
            ) else AccountState.cache.rightLink
        if (TextUtils.isEmpty(link)) return
        vd?.onJump(clickType)
    }

    private fun jumpGrowth(activity: Activity, vd: JumpCallback?, clickType: Int) {
        val gradeLevelUrl = AccountState.cache.getGradeLevelUrl()
        if (TextUtils.isEmpty(gradeLevelUrl)) {
            return
        }
        vd?.onJump(clickType)
    }

    private fun setCardName(name: HwTextView, code: String) {
        // Codes "-1" to "3" map to normal, silver, gold, platinum and diamond. Any other code also
        // shows the normal name.
        if (code == "-1") {
            name.text = activity!!.getString(R.string.member_normal)
        } else if (code == "0") {
            name.text = activity!!.getString(R.string.member_silver)
        } else if (code == "1") {
            name.text = activity!!.getString(R.string.member_gold)
        } else if (code == "2") {
            name.text = activity!!.getString(R.string.member_platinum)
        } else if (code == "3") {
            name.text = activity!!.getString(R.string.member_diamond)
        } else {
            name.text = activity!!.getString(R.string.member_normal)
        }
    }

    private fun setCardView(position: Int) {
        val cardInfo = this.cardInfo!!
        val gradeCfgList = cardInfo.gradeCfgList
        if (DisplayUtils.isListEmpty(gradeCfgList) || DisplayUtils.isListEmpty(mList)) {
            return
        }
        
        val gradeCfg = gradeCfgList?.get(position) ?: return

        var itemView: View? = null
        try {
            itemView = mList!!.get(position)
        } catch (e: Exception) {
        }
        val view = itemView ?: return
        // Seize-seat pages only hide their card layout. INVISIBLE keeps the space, so they act as
        // spacers and get no text, images or click listener.
        if (gradeCfg.isSeizeseat) {
            val vip: ViewGroup = view.requireViewById(R.id.fl_layout)
            vip.visibility = View.INVISIBLE
            return
        }
        val gradeLevel = cardInfo.gradeLevel.toInt()
        // curPos comes from getCurPos in setList, so exactly one page index is treated as the
        // member's current grade.
        handleCommStyle(view, position == curPos, gradeCfg)
        if (position == curPos) {
            setCurrentLevelView(view, cardInfo, gradeCfg, gradeLevel)
        } else {
            setNotCurrentLevelView(view, cardInfo, gradeCfg)
        }
        setToMemberLevelInfoPageListener(view)
    }

    private fun setCurrentLevelView(
        v: View,
        cardInfo: CardInfo?,
        gradeCfg: GradeCfg,
        gradeLevel: Int
    ) {
        val exp = cardInfo!!.experience
        try {
            var vip: View
            vip = v.requireViewById(R.id.tv_cur_level_mark)
            vip.visibility = View.VISIBLE
            vip = v.requireViewById(R.id.tv_cur_level_mark)
            // Level 3 gets the diamond mark background; every other level shares the default one.
            vip.setBackgroundResource(if (gradeLevel == 3) R.drawable.current_level_bg_diamond else R.drawable.current_level_bg)
            DisplayUtils.setTextLineSpacing(v.requireViewById<TextView>(R.id.tv_cur_level_mark))
            DisplayUtils.setTextColorSafe(v.requireViewById<HwTextView>(R.id.tv_cur_level_mark), gradeCfg.fontColor)
            // The next threshold is maxScores + 1. Example: maxScores "1999" shows "exp/2000",
            // while maxScores "-1" gives 0 and only the experience is shown.
            var needExp = DisplayUtils.parseIntSafe(gradeCfg.maxScores) + 1
            needExp = getNeedGradeExp(needExp)
            val expView: TextView = v.requireViewById(R.id.tv_exp_info)
            if (needExp == 0) {
                expView.text = DisplayUtils.formatHighlight("$exp ${activity!!.getString(R.string.growth_value)}", "$exp")
                expView.setPadding(0, 0, 0, 0)
            } else {
                expView.text = DisplayUtils.formatHighlight("$exp/$needExp ${activity!!.getString(R.string.growth_value)}", "$exp")
                expView.setPadding(0, 0, 0, 0)
            }
        } catch (e: Exception) {
            McCardLogger.logException(e)
        }
    }

    private fun setNotCurrentLevelView(v: View, cardInfo: CardInfo?, gradeCfg: GradeCfg) {
        var exp = 0
        try {
            exp = cardInfo!!.experience
            val tvLevelFlag: TextView = v.requireViewById(R.id.tv_cur_level_mark)
            val expView: TextView = v.requireViewById(R.id.tv_exp_info)
            tvLevelFlag.visibility = View.GONE
            val nextAvailableLevelExp = DisplayUtils.parseIntSafe(gradeCfg.maxScores)
            val curAvailableLevelExp = DisplayUtils.parseIntSafe(gradeCfg.minScores)
            // && binds tighter than ||: the "above" text shows when experience passes a
            // non-negative maxScores, or whenever the current grade code is 3. Example: min 500,
            // max 1999, experience 2500 shows "above".
            if (exp > nextAvailableLevelExp && nextAvailableLevelExp >= 0 || cardInfo.gradeConfigVO!!.code  == 3) {
                expView.text = activity!!.getString(R.string.upgrade_exp_info_above)
            } else if (exp < curAvailableLevelExp) {
                expView.text = String.format(
                    activity!!.getString(R.string.no_reached_current_level2),
                    curAvailableLevelExp
                )
            }
        } catch (e: Exception) {
            McCardLogger.logException(e)
        }
    }

    private fun setToMemberLevelInfoPageListener(view: View) {
        // The click is handled in onLoginClick of LoginClickCallback. After the network check, a
        // page event is tracked before the growth link is looked up.
        view.setOnClickListener(object : LoginClickCallback() {
            override fun onLoginClick() {
                if (!DisplayUtils.isNetworkAvailable(view.context)) {
                    ToastHelper.showToast(R.string.network_error)
                    return
                }
                clickType = 0
                uploadMemberCardData()
                // Passing null as the object keeps clickType at 0, so this always goes through
                // jumpGrowth and needs a cached grade-level URL.
                getUrlAddress(null, MemberLevelJumpCallback(this@CardPagerAdapter))
            }
        })
    }

    private fun uploadExposureCardData(memberLevelOriginal: String?) {
        val actualId = McSingle.config.actualId
        val tracker = TraceSingle.tracker
        if (tracker != null) {
            // Without a tracker, only the tracker name is logged and no event is sent; the other
            // two upload methods do the same.
            TrackingDsl.buildAndTrack(tracker.builder(), tracker.actionEvent(actualId, memberLevelOriginal))
        } else {
            McCardLogger.i("TraceSingle", "It's not support track: " + TraceSingle.trackerName)
        }
    }

    private fun uploadMemberCardData() {
        val actualId = McSingle.config.actualId
        val memberLevelOriginal = memberLevelOriginal
        val tracker = TraceSingle.tracker
        if (tracker != null) {
            TrackingDsl.buildAndTrack(tracker.builder(), tracker.pageEvent(actualId, memberLevelOriginal))
        } else {
            McCardLogger.i("TraceSingle", "It's not support track: " + TraceSingle.trackerName)
        }
    }

    private fun uploadMemberEquityData(equityData: RightItemInfo?, position: Int) {
        if (equityData == null) {
            return
        }
        val actualId = McSingle.config.actualId
        val memberLevelOriginal = memberLevelOriginal
        val rightInfoName = equityData.memberRightName
        // Sent one-based: the first grid item is reported as "1".
        val rightInfoPositionStr = (position + 1).toString()
        val tracker = TraceSingle.tracker
        if (tracker != null) {
            TrackingDsl.buildAndTrack(
                tracker.builder(),
                tracker.customEvent(
                    actualId,
                    memberLevelOriginal,
                    rightInfoName,
                    rightInfoPositionStr
                )
            )
        } else {
            McCardLogger.i("TraceSingle", "It's not support track: " + TraceSingle.trackerName)
        }
    }

    /**
     * Replaces all page data at once. The current page is recomputed before notifying, so the
     * rebuilt pages know which one is current.
     */
    fun setList(
        mList: List<View>?,
        cardInfo: CardInfo?,
        isResetLevel: Boolean
    ) {
        this.mList = mList
        this.cardInfo = cardInfo
        this.isResetLevel = isResetLevel
        getCurPos(cardInfo)
        notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun jumpMemberEquity(title: String?, type: String?, context: Context) {
            val link =
                if (TextUtils.isEmpty(AccountState.cache.rightLink)) LegacyAccountEntity.getSafeString(
                    "mc_right_url",
                    ""
                ) else AccountState.cache.rightLink
            var id: Long = 0
            try {
                // A title that is null or not numeric leaves the id at 0, and the link is still
                // opened with rightId=0.
                id = title!!.toLong()
            } catch (e: Exception) {
            }
            if (!TextUtils.isEmpty(link)) {
                DeepLinkHelper.openGrowthUrl(
                    context,
                    link + "&rightId=" + id + "&currentGradeLevel=" + AccountState.cache
                        .getGradeLevel()
                )
            }
        }
    }

    /**
     * Runs after the property initializers above it, including the equity click listener.
     */
    init {
        this.mList = mList
        this.activity = activity
    }
}
