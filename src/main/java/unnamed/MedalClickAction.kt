/*
 * Handles a medal tap by taking the first matching case: a network error toast when offline, the
 * login callback when not logged in, a member SDK deep link with a URL fallback when the SDK is
 * supported, otherwise the growth page.
 */
package unnamed

import android.content.Context
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.ui.view.MemberMedalView
import com.dorbebex.research.R

class MedalClickAction(
    val medalView: MemberMedalView,
    val context: Context
) : LoginClickCallback() {

    override fun onMedalClick() {
        McCardLogger.logWithArgs(
            "MemberMedalView", "medal clicked"
        )

        when {
            !MemberCardUtils.isNetworkAvailable(context) -> {
                ToastHelper.show(R.string.network_error)
            }

            // When AccountState.cache.loggedIn is false, only the login callback is called and no page is
            // opened.
            !AccountState.cache.loggedIn -> {
                McSingle.config.loginCall?.onLoginRequired()
                McCardLogger.logWithArgs("MemberMedalView", "pull login!")
            }

            MemberInfoUtil.isMemberSdkSupported(context) -> {
                val url = AccountState.cache.getGradeLevelUrl()
                val helper = DeepLinkHelper
                // open the url directly when the deep link is not handled
                if (!MemberInfoUtil.isMemberSdkSupported(context) ||
                    !helper.startViewIntent(context, helper.buildMemberSdkUri(if (McSingle.config.enableGrowthPage) url else ""))
                ) {
                    helper.openGrowthUrl(context, url)
                }
            }

            else -> {
                DeepLinkHelper.jumpGrowthPage(context)
            }
        }
    }
}
