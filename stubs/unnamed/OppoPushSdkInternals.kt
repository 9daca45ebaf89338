// Stand-in for an internal of the OPPO push SDK that the first commit calls under a name of its
// own: the SDK's preference file (it keeps which cipher opened the last message).
package unnamed

import android.content.Context
import android.content.SharedPreferences

class PrefsProvider private constructor() {
    object holder {
        val instance = PrefsProvider()
    }

    fun getPreferences(): SharedPreferences? =
        AppContext.current().getSharedPreferences("mcs_sdk_prefs", Context.MODE_PRIVATE)
}
