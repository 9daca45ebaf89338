/*
 * Shows a member medal, a background view plus a label, filled from card info. onCardInfoReceived
 * passes only successful results to updateMedal. updateMedal hides the view on failure, picks the
 * medal by grade level when the cached account state is logged in, and otherwise falls back to
 * showNormalMedal. showMedalLevel, set by the owner, decides whether that fallback shows a default
 * medal or hides the view, and medalLevel records the level last applied.
 */
package com.hihonor.membercard.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.hihonor.membercard.datasource.response.McResponse.CardInfo
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.research.R
import unnamed.AccountState
import unnamed.CardInfoCallback
import unnamed.MemberCardUtils
import unnamed.DisplayUtils
import unnamed.LanguageUtil
import unnamed.McCardLogger
import unnamed.MedalClickAction
import unnamed.SystemPropertyReader

/**
 * 会员勋章视图
 * @property context 上下文
 * @property attrs 属性集
 * @property defStyleAttr 样式属性
 */
open class MemberMedalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CardInfoCallback {

    lateinit var medalText: HwTextView
    /**
     * Last grade level applied, and DEFAULT_LEVEL until a level is parsed or after the default
     * medal is shown; MineCardEntryView reads it for logging.
     */
    var medalLevel = DEFAULT_LEVEL

    lateinit var bgView: View

    /**
     * When true, showNormalMedal hides the whole view instead of showing the default medal.
     */
    var showMedalLevel = false

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.mc_layout_medal, this, true)
        bgView = view.requireViewById(R.id.v_bg)
        medalText = view.requireViewById(R.id.tv_medal)
        val medalImage = view.findViewById<HwImageView>(R.id.iv_medal)

        setOnClickListener(MedalClickAction(this, context))

        // A fixed dip text size (9 for language code "bo", 10 otherwise) and line spacing are
        // applied only when the brand property matches, the SDK is at least 34 and the reported
        // version is at least 38; elsewhere the layout's own text settings stay.
        if (SystemPropertyReader.getProperty("ro.product.brand") == "HONOR"
            && Build.VERSION.SDK_INT >= 34
            && SystemPropertyReader.getMagicVersion() >= 38
        ) {
            DisplayUtils.setTextLineSpacing(medalText)
            medalText.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                if ("bo" == LanguageUtil.getLanguage()) 9f else 10f
            )
        }
    }

    /**
     * 更新会员勋章信息
     * @param vo 会员卡信息对象
     */
    override fun onCardInfoReceived(vo: CardInfo?) {
        if (vo != null && vo.isSuccess()) {
            updateMedal(vo)
        }
    }

    fun showNormalMedal() {
        // medalLevel is reset only in the visible branch; when the view is hidden it keeps its
        // previous value.
        if (!showMedalLevel) {
            visibility = View.VISIBLE
            medalLevel = DEFAULT_LEVEL
            bgView.background = ContextCompat.getDrawable(context, R.drawable.mc_ic_unlogin)
            medalText.setText(R.string.member_level)
            medalText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.card_medal_text
                )
            )
            McCardLogger.logSafe(TAG, "medal level: normal")
        } else {
            visibility = View.GONE
        }
    }

    fun showMedal(bgRes: Int, textRes: Int) {
        bgView.background = ContextCompat.getDrawable(context, bgRes)
        medalText.setText(textRes)
    }

    fun updateMedal(vo: CardInfo?) {
        // Unlike onCardInfoReceived, which ignores a null or failed result, a direct call with one
        // hides the medal.
        if (vo == null || !vo.isSuccess()) {
            visibility = View.GONE
            McCardLogger.logSafe(TAG, "medal gone")
            return
        }

        val cache = AccountState.cache
        if (cache.loggedIn) {
            visibility = View.VISIBLE
            McCardLogger.logMessage("cardMedal visible")

            if (!cache.loggedIn) {
                showNormalMedal()
                return
            }

            // Any exception thrown while reading or converting the grade is logged, and the view
            // falls back to the default medal path.
            try {
                val gradeLevel = vo.gradeLevel
                val gradeLevelInt = gradeLevel.toInt()
                medalLevel = gradeLevelInt

                medalText.text = vo.gradeConfigVO.name
                MemberCardUtils.setFontColor(medalText, vo.gradeConfigVO.fontColor)

                // Levels 0 to 3 map to fixed background and label pairs: level 2 gives the
                // platinum drawable and string, while -1 or 7 give the normal medal.
                when (gradeLevelInt) {
                    0 -> showMedal(R.drawable.mc_ic_silver, R.string.member_silver)
                    1 -> showMedal(R.drawable.mc_ic_gold, R.string.member_gold)
                    2 -> showMedal(R.drawable.mc_ic_platinum, R.string.member_platinum)
                    3 -> showMedal(R.drawable.mc_ic_diamond, R.string.member_diamond)
                    else -> showMedal(R.drawable.mc_ic_normal, R.string.member_normal)
                }
                McCardLogger.logSafe(TAG, "medal level: $gradeLevelInt")
            } catch (e: Exception) {
                McCardLogger.logSerializableValue(e)
                showNormalMedal()
            }
        } else {
            showNormalMedal()
        }
    }

    companion object {
        private const val TAG = "MemberMedalView"
        /**
         * Sentinel outside the 0..3 range that updateMedal maps to named medals.
         */
        private const val DEFAULT_LEVEL = -10 // 默认等级
    }
}
