/*
 * Decides how to open a plugin and reports the outcome through shared flows rather than return
 * values. execJump2Plugin looks up the plugin's local status, downloads or updates it when it is
 * missing or outdated, and then routes by status. An installed plugin goes through jump2Plugin to
 * readyRequests. A plugin that still needs preparing becomes a pendingRequest emitted on
 * jumpRequests, and failures go to errors or updateRequired. isRunning is shared between both
 * methods, and each outcome clears it before or as it emits.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import com.dorbebex.research.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.AppContextHolder.appContext
import unnamed.ResourceUtils.getString

/**
 * scope is used only to show and dismiss the loading dialog on the main thread.
 */
class RnPluginLogic(private val scope: CoroutineScope) {
    var retryPending = false
    /**
     * Set to true just before updateRequired is emitted, so collectors can read it when they
     * react.
     */
    var needsUpdate = false

    companion object {
        private const val TAG = "RnPluginLogic"

        /**
         * Status codes matched against the first element returned by RnPluginManager.checkPlugin;
         * any other value falls through to the size and network checks.
         */
        private const val INSTALLED = 0
        private const val NOT_FOUND = 1
        private const val UPDATE_REQUIRED = 2
        private const val DELETED = 3

        /**
         * Lives in the companion, so it is shared by every instance for the life of the process. A
         * name stays here once a download still left it UPDATE_REQUIRED, so later calls skip the
         * download and go straight to updateRequired.
         */
        private val lowVersionPluginCache = HashSet<String>()

        /**
         * Uses rnPluginName when it is non-null and non-empty, otherwise appends "-RN"; for
         * example, name "Sleep" with rnPluginName "" gives "Sleep-RN".
         */
        fun pluginName(pluginInfo: PluginInfo): String {
           return pluginInfo.rnPluginName?.takeIf { it.isNotEmpty() } ?: (pluginInfo.name + "-RN")
        }
    }

    /**
     * Created with no replay and no buffer, so emit waits for current collectors and a value
     * emitted with no collector is lost.
     */
    private val _jumpRequests = MutableSharedFlow<PluginInfo>()
    val jumpRequests: SharedFlow<PluginInfo> = _jumpRequests.asSharedFlow()
    val isRunning = AtomicBoolean(false)

    private val _errors = MutableSharedFlow<Boolean>()
    val errors: SharedFlow<Boolean> = _errors.asSharedFlow()

    private val _readyRequests = MutableSharedFlow<PluginInfo>()
    val readyRequests: SharedFlow<PluginInfo> = _readyRequests.asSharedFlow()

    private val _updateRequired = MutableSharedFlow<Boolean>()
    val updateRequired: SharedFlow<Boolean> = _updateRequired.asSharedFlow()

    var pluginReady = false
    var pendingRequest: PluginInfo? = null

    var currentJumpArgs: JumpParams? = null

    suspend fun execJump2Plugin(rnInfo: PluginInfo, args: JumpParams) {
        AppLogger.logInfo(TAG, "execJump2Plugin")
        AppLogger.logSimple(TAG, "execJump2Plugin args $rnInfo")
        // 防抖处理
        if (!isRunning.compareAndSet(false, true)) {
            AppLogger.logInfo(TAG, "executing, ignore")
            return
        }

        //本地插件名
        val localPluginName = pluginName(rnInfo)
        //校验插件状态
        var (checkResult, pluginInfo) = RnPluginManager.checkPlugin(localPluginName)
        AppLogger.logInfo(TAG, "check plugin status $checkResult")
        AppLogger.logWarn(TAG, "check plugin plugin=$pluginInfo")
        val curPluginVersion = pluginInfo?.latestPluginVersionNO
        // The version check compares strings lexicographically: "1000101" <= "1000102" is true,
        // and "999" <= "1000102" is false because '9' sorts after '1'.
        val needUpdate = !curPluginVersion.isNullOrEmpty() && pluginInfo?.pluginNo == "ResearchHeartrate" && curPluginVersion <= "1000102"
        AppLogger.logInfo(TAG, "needUpdatePlugin=$needUpdate")
        // In the demo build this plugin skips every status check and goes straight to jump2Plugin,
        // which also clears isRunning.
        if (DemoEnvUtil.isDemoVersion() && localPluginName == "ResearchBloodpressure") {
            jump2Plugin(rnInfo)
            return
        }
        // A download is attempted for a missing plugin, for the version match above, or for
        // UPDATE_REQUIRED only while the name is not yet cached.
        if (checkResult == NOT_FOUND || needUpdate || (checkResult == UPDATE_REQUIRED && !lowVersionPluginCache.contains(localPluginName))) {
            // Any capabilities on the active network count as connected, and a null appContext
            // counts as offline.
            val isNetworkConnected = appContext?.let { context ->
                val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivity.getNetworkCapabilities(connectivity.activeNetwork) != null
            } ?: false
            if (!isNetworkConnected) {
                val message = getString(R.string.hn_network_disconnect_and_check)
                // The message is resolved first and then shown from a new main-thread scope,
                // because this suspend function is not tied to the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
                }
                isRunning.set(false)
                _errors.emit(true)
                return
            }
            scope.launch(Dispatchers.Main) {
                AppContextHolder.currentActivity?.get()?.let { LoadingDialog.show(it) }
            }
            // 下载或更新插件
            val taskRet = try {
                // NOT_FOUND adds the plugin and uses the call's result; any other status runs
                // updateVersions and counts as success. A thrown error clears isRunning and
                // propagates, and finally dismisses the dialog in both cases.
                if (checkResult == NOT_FOUND) {
                    PluginManager.addVersion(localPluginName, "")
                } else {
                    PluginManager.updateVersions()
                    true
                }
            } catch (e: Throwable) {
                isRunning.set(false)
                throw e
            } finally {
                scope.launch(Dispatchers.Main) {
                    LoadingDialog.dismissLoading()
                }
            }
            AppLogger.logInfo(TAG, "add plugin success $taskRet")
            if (!taskRet) {
                val message = getString(R.string.plugin_download_failed_and_retry_tips)
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
                }
                isRunning.set(false)
                _errors.emit(true)
                return
            }
            // 重新校验插件状态
            val checkResult1 = RnPluginManager.checkPlugin(localPluginName)
            checkResult = checkResult1.first
            AppLogger.logInfo(TAG, "second check plugin status $checkResult")
            // 验证低版本插件，只执行一次
            if (checkResult == UPDATE_REQUIRED) {
                AppLogger.logInfo(TAG, "cache low version plugin =  $localPluginName")
                lowVersionPluginCache.add(localPluginName)
            }
            pluginInfo = checkResult1.second
        }
        if (checkResult == DELETED) {
            isRunning.set(false)
            _errors.emit(true)
            return
        }
        //校验插件状态不对，需要更新
        if (checkResult == UPDATE_REQUIRED) {
            needsUpdate = true
            isRunning.set(false)
            _updateRequired.emit(true)
            return
        }
        if (checkResult == INSTALLED) {
            jump2Plugin(rnInfo)
            return
        }
        // 检查离线包大小信息
        if (pluginInfo?.size == null) {
            isRunning.set(false)
            _errors.emit(true)
            return
        }

        if (IntentDispatcher.isDownloading()) {
            AppLogger.logInfo(TAG, "plugin is downloading")
            val message = getString(R.string.plugin_downloading)
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
            }
            isRunning.set(false)
            _errors.emit(true)
            return
        }

        val isNetworkConnected = appContext?.let { context ->
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivity.getNetworkCapabilities(connectivity.activeNetwork) != null
        } ?: false

        if (!isNetworkConnected) {
            val message = getString(R.string.hn_network_disconnect_and_check)
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
            }
            isRunning.set(false)
            _errors.emit(true)
            return
        }

        // 取消插件更新提示
        isRunning.set(false)
        AppLogger.logInfo("PluginNotificationManager", "cancelNotification")
        PluginNotificationManager.isShowing = false
        val receiver = PluginNotificationManager.receiver
        if (receiver != null) {
            AppLogger.logInfo("PluginNotificationManager", "unregisterNotificationReceiver")
            DnsCacheHelper.safeUnregisterReceiver(AppContextHolder.getContext(), receiver)
            PluginNotificationManager.receiver = null
        }
        HnNotificationUtil.safeCancelNotification(700579554)
        //跳转到插件
        pendingRequest = rnInfo.copy(size = pluginInfo?.size ?: 0L, localPluginName = localPluginName)
        currentJumpArgs = JumpParams(args.intent)
        pluginReady = true
        pendingRequest?.let { _jumpRequests.emit(it) }
    }

    /**
     * Resolves the installed plugin's path and emits a copy that carries it. A null or empty path
     * emits an error instead. Both outcomes clear isRunning, which is how the demo and INSTALLED
     * routes of execJump2Plugin release it.
     */
    suspend fun jump2Plugin(rnInfo: PluginInfo) {
        AppLogger.logInfo(TAG, "jump2Plugin")
        AppLogger.logSimple(TAG, "jump2Plugin args $rnInfo")
        val pluginName = pluginName(rnInfo)
        val pluginPath = RnPluginManager.getPluginPath(pluginName)
        if (pluginPath.isNullOrEmpty()) {
            AppLogger.logError(TAG, "plugin path is null")
            isRunning.set(false)
            _errors.emit(true)
            return
        }
        isRunning.set(false)
        _readyRequests.emit(rnInfo.copy(path = pluginPath))
    }



}
