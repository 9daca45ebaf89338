/*
 * Deletes the HMS push token for an app id decoded from a string resource, then runs the callback.
 * An ApiException is logged and the callback is skipped.
 */
package unnamed

import android.content.Context
import com.dorbebex.research.R
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException

suspend fun deleteHmsToken(context: Context, execute: () -> Unit) {
    try {
        val appId = decodeValue(AppContextHolder.currentContext()!!.getString(R.string.hua_app_id_enc))
        HmsInstanceId.getInstance(context).deleteToken(appId, "HCM")
        execute()
    } catch (e: ApiException) {
        AppLogger.logInfo("HsPushMessageService", "delToken failed, $e")
    }
}
