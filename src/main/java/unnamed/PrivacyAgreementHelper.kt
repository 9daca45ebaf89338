/*
 * Builds the styled privacy consent text and also carries small logging, cookie and collection
 * helpers. buildPrivacyText formats several string resources, inserting the app name into three of
 * them. It joins them as the opening paragraph, a newline, then the extended-business and closing
 * sentences. It then marks pieces of that text: privacyAgreement and userAgreement become
 * clickable spans, the networking keyword is recoloured but not clickable, and SdkHelper links the
 * extended description and permission instructions. The spans set here cover only the first
 * occurrence, and a piece that isn't found stays plain.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.util.Log
import android.webkit.CookieManager
import com.dorbebex.research.R
import java.util.Collections

object PrivacyAgreementHelper : CookieProvider {

    @JvmStatic
    fun logInfo(str: String, str2: String) {
        Log.i(buildTag(str), str2)
    }

    fun logError(str: String, str2: String) {
        Log.e(buildTag(str), str2)
    }

    fun readEnv() {
        val value = AppContextHolder.buildEnv
    }

    /**
     * Every logInfo and logError tag is the given name after this fixed prefix.
     */
    fun buildTag(str: String): String {
        return "SecurityCompSSL10205311beta: " + str
    }

    /**
     * Reads cookies for the given URL from the WebView CookieManager.
     */
    override fun getCookie(url: String?): String? = CookieManager.getInstance().getCookie(url)

    fun buildPrivacyText(): SpannableStringBuilder {
        val extendedDescription = ResourceHelper.getString(
            R.string.extended_business_description,
            ResourceHelper.getString(R.string.honor_research_app_name)
        )

        val userAgreement = ResourceHelper.getString(
            R.string.protocol_updated_agreement,
            ResourceHelper.getString(R.string.honor_research_app_name)
        )

        val permissionInstructions = ResourceHelper.getString(R.string.permission_usage_instructions)

        val privacyAgreement = ResourceHelper.getString(
            R.string.user_agreement_title_new,
            ResourceHelper.getString(R.string.honor_research_app_name)
        )

        val permissions = ResourceHelper.getString(R.string.permission_camera_positioning_etc)

        val extendedAgreement = ResourceHelper.getString(R.string.agreement_extended_business, extendedDescription)

        // The closing sentence embeds userAgreement, permissionInstructions and privacyAgreement,
        // which are later located again by text search.
        val agreementEnd = ResourceHelper.getString(
            R.string.private_agreement_cn_end,
            userAgreement,
            permissionInstructions,
            privacyAgreement
        )

        val privacyFirst = ResourceHelper.getString(
            R.string.privacy_first_for_china,
            ResourceHelper.getString(R.string.networking),
            permissions,
            ResourceHelper.getString(R.string.privacy_first_for_china_3),
            ResourceHelper.getString(R.string.privacy_first_for_china_4)
        )

        val text = String.format("%1\$s\n%2\$s %3\$s", privacyFirst, extendedAgreement, agreementEnd)
        val context = AppContextHolder.getContext()
        // The keyword list holds the networking string, the same one formatted into the opening
        // paragraph.
        val list: List<String> = if ("CN" == "CN") {
            arrayListOf(context.getString(R.string.networking))
        } else {
            ArrayList()
        }

        val spannedStringValue = SpannableStringBuilder.valueOf(text)

        // indexOf gives -1 when privacyAgreement isn't in the text, which skips its spans.
        val indexOf = text.indexOf(privacyAgreement)
        val i11 = privacyAgreement.length + indexOf
        if (indexOf >= 0 && i11 <= spannedStringValue.length) {
            // The clickable span carries the agreement type, and the TextAppearanceSpan applies
            // privacyClickTextStyle over the same range.
            spannedStringValue.setSpan(
                PrivacyClickableSpan(AgreementType.PRIVACY_AGREEMENT),
                indexOf,
                i11,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannedStringValue.setSpan(
                TextAppearanceSpan(context, R.style.privacyClickTextStyle),
                indexOf,
                i11,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val indexOf3 = text.indexOf(userAgreement)
        val i13 = userAgreement.length + indexOf3
        if (indexOf3 >= 0 && i13 <= spannedStringValue.length) {
            spannedStringValue.setSpan(
                PrivacyClickableSpan(AgreementType.USER_AGREEMENT),
                indexOf3,
                i13,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannedStringValue.setSpan(
                TextAppearanceSpan(context, R.style.privacyClickTextStyle),
                indexOf3,
                i13,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Highlighted (not clickable) keywords
        for (i in list.indices) {
            val keyword = list[i]
            val indexOf4 = text.indexOf(keyword)
            val i16 = keyword.length + indexOf4
            if (indexOf4 >= 0 && i16 <= spannedStringValue.length) {
                // EXCLUSIVE_INCLUSIVE lets text inserted right after the keyword take the colour
                // too.
                spannedStringValue.setSpan(
                    ForegroundColorSpan(context.getColor(R.color.color_e6000000)),
                    indexOf4,
                    i16,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spannedStringValue.setSpan(StyleSpan(Typeface.NORMAL), indexOf4, i16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannedStringValue.setSpan(
                    TextAppearanceSpan(context, R.style.privacyClickTextStyle),
                    indexOf4,
                    i16,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // Links for the extended description and permission instructions are added after the spans
        // above, on the same builder.
        SdkHelper.applyPrivacyLink(
            text,
            extendedDescription,
            spannedStringValue,
            AgreementType.EXTENDED_DESCRIPTION,
            context
        )
        SdkHelper.applyPrivacyLink(
            text,
            permissionInstructions,
            spannedStringValue,
            AgreementType.PERMISSION_DESCRIPTION,
            context
        )
        return spannedStringValue
    }

    fun hashLong(value: Long): Int {
        // Folds 64 bits into 32 by xoring the high half into the low half. For example,
        // 0x100000001 gives 1 xor 1, which is 0.
        return (value xor (value ushr 32)).toInt()
    }

    fun touchEnv() {
        val value = AppContextHolder.buildEnv
    }

    fun loadEnv() {
        val value = AppContextHolder.buildEnv
    }

    fun <T> toImmutableList(list: List<T>): List<T> {
        // Zero and one elements map to an empty or singleton list. Larger lists are copied first,
        // so later changes to the argument don't show through.
        return when (list.size) {
            0 -> emptyList()
            1 -> Collections.singletonList(list.first())
            else -> Collections.unmodifiableList(ArrayList(list))
        }
    }

    fun <K, V> toImmutableMap(map: Map<K, V>): Map<K, V> {
        // Uses the same size cases as toImmutableList; the LinkedHashMap copy keeps the argument's
        // iteration order.
        return when (map.size) {
            0 -> emptyMap()
            1 -> {
                val entry = map.entries.first()
                Collections.singletonMap(entry.key, entry.value)
            }
            else -> Collections.unmodifiableMap(LinkedHashMap(map))
        }
    }
}
