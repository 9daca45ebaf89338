/*
 * Keeps switch settings cached on the device in step with the server's button configuration.
 * querySwitchConfig starts a background load on the IO dispatcher. updateSwitchConfig sends a new
 * value, stores the returned config through saveConfig and then emits it on buttonConfigUpdates,
 * where null means the update failed. saveConfig maps known button ids to boolean keys in
 * SpUtils.cache, treating a buttonValue of "1" as true and anything else as false.
 */
package unnamed

import com.dorbebex.research.module.mine.mainmodule.repository.network.request.UserButtonConfig
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.ButtonConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ConfigSyncService {
    private val repository = MineRepository()

    /**
     * These shared flows have no replay and no buffer, so a value emitted while nobody is
     * collecting is dropped.
     */
    internal val _switchQueryRequests = MutableSharedFlow<Pair<Int, Pair<String?, String?>?>>()
    val switchQueryRequests: SharedFlow<Pair<Int, Pair<String?, String?>?>> = _switchQueryRequests.asSharedFlow()

    internal val _buttonConfigPairs = MutableSharedFlow<Pair<Int, ButtonConfig?>>()
    val buttonConfigPairs: SharedFlow<Pair<Int, ButtonConfig?>> = _buttonConfigPairs.asSharedFlow()

    private val _buttonConfigUpdates = MutableSharedFlow<ButtonConfig?>()
    val buttonConfigUpdates: SharedFlow<ButtonConfig?> = _buttonConfigUpdates.asSharedFlow()

    /**
     * from identifies the caller. A value of 1 skips the boolean write for ab000001, and
     * updateSwitchConfig passes -1.
     */
    fun saveConfig(config: ButtonConfig?, from: Int) {
        AppLogger.logInfo("SwitchConfigManager", "saveConfig:from=$from")
        if (config == null) return
        val id = config.buttonId ?: return AppLogger.logInfo("SwitchConfigManager", "other button")
        val v = config.buttonValue == "1"
        when (id) {
            "ab000001" -> {
                if (from != 1) SpUtils.cache.putBoolean("key_analyze_improvement", v)
                // The id is also stored under its own key, and querySwitchConfig checks that entry
                // to decide whether a query can be skipped.
                SpUtils.cache.putString(id, config.buttonId)
            }
            "ab000002" -> SpUtils.cache.putBoolean("key_authorized_by_relatives", v)
            "pb000002" -> SpUtils.cache.putBoolean("key_heart_analyze_rate_deceleration", v)
            "pb000003" -> SpUtils.cache.putBoolean("key_blood_pressure", v)
            else -> AppLogger.logInfo("SwitchConfigManager", "other button")
        }
    }

    fun querySwitchConfig(from: Int, function: String?) {
        val analysisImprovementButtonId = SpUtils.cache.getString("ab000001", "")
        
        AppLogger.logInfo(
            "SwitchConfigManager",
            "querySwitchConfig:analysisImprovementButtonId isNullOrEmpty:${analysisImprovementButtonId.isNullOrEmpty()}"
        )
        // Example: with from = 1, a null or empty function and an ab000001 entry already cached,
        // no request is made.
        if (from == 1 && function.isNullOrEmpty() && !analysisImprovementButtonId.isNullOrEmpty()) {
            return
        }
        // A null function is sent as an empty string.
        val params = if (function == null) {
            UserButtonConfig("", "", "")
        } else {
            UserButtonConfig(function, "", "")
        }
        CoroutineScope(Dispatchers.IO).launch {
            ButtonConfigLoadCoroutine(params, function, from).invokeSuspend()
        }
    }

    fun updateSwitchConfig(type: String, id: String?, value: String) {
        // When the id or value is empty, nothing is sent and nothing is emitted, so collectors of
        // buttonConfigUpdates get no failure signal.
        if (id.isNullOrEmpty() || value.isEmpty()) return
        val params = UserButtonConfig(type, id, value)
        LogHelper.createScope("SwitchConfigManager", "updateSwitchConfig:").launch {
            val response = withContext(Dispatchers.IO) { unnamed.SetUserButtonConfig(params).run() }
            if (response == null) {
                AppLogger.logInfo("SwitchConfigManager", "updateSwitchConfig:fail")
                _buttonConfigUpdates.emit(null)
                return@launch
            }
            saveConfig(response, -1)
            _buttonConfigUpdates.emit(response)
        }
    }
}
