/*
 * Holds either a list of path and int-array entries or a PrivacyBean, and routes to a privacy
 * page. addEntry casts both fields to mutable lists, so it works only on the no-arg form. navigate
 * casts bean to PrivacyBean and names to String, so it needs the PrivacyBean constructor.
 */
package unnamed

import com.hihonor.library.base.helper.PrivacyBean
import java.io.Serializable

class PrivacyRouter {
    var names: Serializable
    val bean: Any
    constructor() {
        bean = ArrayList<IntArray>()
        names = ArrayList<String>()
    }
    constructor(bean: PrivacyBean<*>) {
        this.bean = bean
        names = ""
    }

    fun addEntry(path: String, f: IntArray) {
        (bean as MutableList<IntArray>).add(f)
        (names as MutableList<String>).add(path)
    }

    fun navigate() {
        if (((bean) as PrivacyBean<*>).argNo == 1539) {
            Router.getInstance()
            Router.build("/mine/activityPrivacyProtocol").navigation(null, null)
        } else {
            val url = names as String
            val request = RouterUtils.build("/web_module/web_simple_activity")
            request.extras.putString("key_web_url", url)
            request.extras.putString("key_web_title", "no")
            request.navigation(null, null)
        }
    }
}
