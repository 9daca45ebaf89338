/*
 * Writes each received flag into _isTtsStatusCacheStateFlow from a new IO-dispatched coroutine and
 * returns that coroutine's Job.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SyncSettingLambda : (Boolean) -> Any? {
    override fun invoke(syncSetting: Boolean) = CoroutineScope(Dispatchers.IO).launch {
        _isTtsStatusCacheStateFlow.value = syncSetting
    }
}
