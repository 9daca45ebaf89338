/*
 * Turns the app id string resource into text anew on every getAppId call.
 */
package unnamed

import com.dorbebex.research.R

object AppIdProvider {
    internal val instance: () -> String = {
        ResourceFormatter.format(
            R.string.wx_app_id
        )
    }

    fun getAppId(): String = instance()
}
