/*
 * Opens the user info screen through the router when a clicked view is passed in. One shared
 * instance serves as the click listener, and each call builds a new postcard with page, project,
 * user and source extras.
 */
package com.dorbebex.research.module.home.widget

import com.google.gson.Gson
import android.view.View
import com.dorbebex.health.library.account.HnAccountManager
import unnamed.Router
import unnamed.uid

class OpenUserInfoAction : (View) -> Unit {
    companion object {
        @JvmField
        val openUserInfoAction = OpenUserInfoAction()
    }

    override fun invoke(it: View) {
        // 通过路由打开用户信息页
        Router.getInstance().apply {
            val postCard = Router.build("/rn_container_module/rn_container_activity")
            postCard.extras.apply {
                putString("pagePath", "rn://heartrate/userInfoScreen")
                putString("projectId", "00000000000001848551712063885312")
                val userId = HnAccountManager.uid
                // A null uid is sent as an empty string rather than left out.
                putString("userId", userId ?: "")
                putString("pageParams", Gson().toJson(mapOf("source" to "home")))
            }
            postCard.navigate(null, null)
        }
    }
}
