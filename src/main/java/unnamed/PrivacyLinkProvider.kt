/*
 * Adapts a PrivacyBean to PrivacyCore. The key is the bean's formatted text, and the value is a
 * string resource id chosen by the bean's argNo. clear stores that text as the router's names and
 * then navigates.
 */
package unnamed

import com.hihonor.library.base.helper.PrivacyBean
import com.dorbebex.research.R

class PrivacyLinkProvider(createPrivacyBean: PrivacyBean<Int>) : PrivacyCore {

    val argProvider = PrivacyBeanHolder(createPrivacyBean)
    val urlProvider = PrivacyTextFormatter(createPrivacyBean)
    val stateHolder = PrivacyRouter(createPrivacyBean)

    override fun getKey(): String {
        return urlProvider.formatText()
    }

    override fun getValue(): Any? {
        // Only 1539 and 1540 map to a resource; every other argNo, listed or not, gives -1.
        return when ((argProvider.privacyBean as PrivacyBean<*>).argNo) {
            1539 -> R.string.MINI_SITE_PRIVACY_AGREE_URL
            1540 -> R.string.MINI_SITE_USER_AGREE_URL
            1111,
            1214,
            1544 -> -1
            else -> -1
        }
    }

    override fun clear() {
        stateHolder.names = urlProvider.formatText()
        stateHolder.navigate()
    }

}
