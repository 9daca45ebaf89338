/*
 * Looks for the create-service page path in the URL's fragment, or for a withOpen query value, and
 * reads McSingle.config when either matches. Every path returns false, including empty input and
 * parse errors.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.hihonor.membercard.McSingle

class CreateServiceUrlHandler : ChainHandler {
    private val createServicePath = "/subpackages/activity/pages/shoppersService/createService/create-service"
    private val openParamKey = "withOpen"
    private val openParamValue = "myvendor"

    override fun handleUrl(context: Context, url: String): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        try {
            val uri = Uri.parse(url)
            // A URL with no fragment gives null here, which counts as no match.
            val containsPath = uri.fragment?.contains(createServicePath) ?: false
            val withOpen = TextUtils.equals(uri.getQueryParameter(openParamKey), openParamValue)
            if (containsPath || withOpen) {
                McSingle.config.javaClass
            }
        } catch (th: Throwable) {
            // Any failure is treated as not handled
        }
        return false
    }
}
