/*
 * Drives an app update from download request to installer launch, with each outcome reported as an
 * UpgradeEvent. downloadApk2 checks the URL, claims the single in-flight update through
 * isUpdating, checks free space and reuses a stored APK whose SHA-256 matches; otherwise it either
 * starts a DownloadController or emits Confirm when on mobile data. Events go out both on a shared
 * flow and into the latestEvent cache, alongside notification updates. The nested DownloadCallback
 * takes controller callbacks, re-verifies the finished file's hash and launches the installer,
 * while isUpdating, isDownloadingFlag and isCancelled coordinate these paths and resetState clears
 * them.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Environment
import android.os.StatFs
import androidx.core.content.FileProvider
import com.dorbebex.research.R
import com.dorbebex.research.module.mine.submodule.upgrade.repository.network.response.ApkUpgradeEntity
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * App 更新管理器
 * 统一处理下载、安装等逻辑
 */
object AppUpgradeManager {
    /**
     * Created on first use, which only happens once a download actually passes every check in
     * downloadApk2.
     */
    private val apiClientLazy = lazy { UpgradeRepository() }
    /**
     * Resolved once, on first access; takes the first app-specific external Downloads directory
     * and falls back to the fixed path when the array is null or empty or its first entry is null.
     */
    private val downloadDirLazy = lazy {
        val externalFilesDirs = AppContext.get().getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS)
        val downloadDir = externalFilesDirs?.takeIf { it.isNotEmpty() }?.get(0)?.canonicalPath
        downloadDir ?: "/storage/emulated/0/Android/data/com.example.app/files/Download"
    }
    /**
     * Set just before startDownload; dropped by resetState and at the end of each success-callback
     * branch.
     */
    private var downloadSupport: DownloadController? = null
    /**
     * Set by cancel so that a pause/fail callback arriving afterward only dismisses the
     * notification instead of reporting Error; cleared after that callback and whenever a download
     * starts.
     */
    private var isCancelled = false

    // 状态标记
    private val isUpdating = AtomicBoolean(false)
    /**
     * isUpdating covers the whole downloadApk2 flow from the space check on, while this flag is
     * only true once the controller has been started.
     */
    private val isDownloadingFlag = AtomicBoolean(false)

    // === Flow 推送 ===
    private val _eventFlow = MutableSharedFlow<UpgradeEvent>()
    /**
     * Without replay, collectors that subscribe late miss earlier events, which is why latestEvent
     * keeps the last one.
     */
    val eventFlow: SharedFlow<UpgradeEvent> = _eventFlow.asSharedFlow()

    // === 最后一次事件缓存 ===
    var latestEvent: UpgradeEvent? = null
        /**
         * Snapshot for late observers; cleared by cancel and after a verified download hands off
         * to the installer.
         */
        private set

    /**
     * True once a verified download has launched the installer; every downloadApk2 call resets it
     * first.
     */
    var installPending: Boolean = false


    /**
     * Stops any running task before dropping the controller and releases both flags, making a new
     * downloadApk2 call possible.
     */
    fun resetState() {
        isUpdating.set(false)
        isDownloadingFlag.set(false)
        downloadSupport?.cancelTask(false)
        downloadSupport = null
    }

    /**
     * isUpdating alone is already true during the checks, so both flags must be set, which happens
     * only between startDownload and the success or failure callback.
     */
    fun isDownloading(): Boolean = isUpdating.get() && isDownloadingFlag.get()

    fun isDownloading3(): Boolean = isDownloading()

    /**
     * Reading this resolves the download directory if it has not been resolved yet.
     */
    val apkDirPath: String get() = downloadDirLazy.value

    /**
     * Reruns downloadApk2 with SwitchController.pendingEntity and does nothing when that is null;
     * forceUseTrafficData is passed as forceUpdate, so true skips the mobile-data confirmation.
     */
    fun retryDownload(forceUseTrafficData: Boolean) {
        AppLogger.logInfo("AppUpgradeManager", "retryDownload")

        val context = AppContext.get()
        // The network counts as available only when the active network reports capabilities.
        val isNetworkAvailable = if (context != null) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            manager.getNetworkCapabilities(manager.activeNetwork) != null
        } else {
            false
        }
        if (!isNetworkAvailable) {
            AppLogger.logInfo("AppUpgradeManager", "retryDownload, network is not available")
            val msgStringId = AppContext.get().getString(R.string.hn_network_disconnect_and_check)
            // Toasts are shown on the main thread, so the message is posted to a Main scope before
            // returning.
            CoroutineScope(Dispatchers.Main).launch {
                ToastUtil.showToast(msgStringId, false)
            }
            return
        }

        // The checks in downloadApk2 touch the disk and hash files, so they run on the IO
        // dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            SwitchController.pendingEntity?.let {
                downloadApk2(it, forceUseTrafficData)
            }
        }
    }

    /**
     * Each branch below emits one outcome and returns; the order matters because isUpdating is
     * claimed only after the URL check and must be released on every later exit except a started
     * download.
     */
    suspend fun downloadApk2(entity: ApkUpgradeEntity, forceUpdate: Boolean) {
        installPending = false
        val downloadUrl = entity.downloadUrl
        val fileSize = entity.fileSize
        val sha256 = entity.signature
        // With appVersion "2.1.0" and signature "ab12" the name is exampleApp_2.1.0_ab12.apk;
        // without a signature the URL's hash code is used instead.
        val fileName = "exampleApp_${entity.appVersion}_${entity.signature ?: entity.downloadUrl.hashCode()}.apk"

        // Only http and https URLs pass; this runs before isUpdating is claimed, so no reset is
        // needed on failure.
        if (downloadUrl.isBlank() || !downloadUrl.let { url ->
                listOf("http://", "https://").any { url.startsWith(it) }
            }) {
            AppLogger.logError("AppUpgradeManager", "download error, downloadUrl=$downloadUrl")
            _eventFlow.emit(UpgradeEvent.Error)
            latestEvent = UpgradeEvent.Error
            AppUpgradeNotifyManager.updateNotification(2, -1)
            return
        }

        // getAndSet makes the claim atomic: a concurrent second call sees true, reports Start and
        // leaves the first download running.
        if (isUpdating.getAndSet(true)) {
            AppLogger.logInfo("AppUpgradeManager", "downloadApk(), isUpdating=true")
            val msgStringId = AppContext.get().getString(R.string.new_version_is_updating)
            CoroutineScope(Dispatchers.Main).launch {
                ToastUtil.showToast(msgStringId, false)
            }
            _eventFlow.emit(UpgradeEvent.Start)
            latestEvent = UpgradeEvent.Start
            return
        }

        // Any exception while checking space counts as enough space, so a failing StatFs does not
        // block the download.
        val enoughSpace = try {
            val downloadDirPath = downloadDirLazy.value
            File(downloadDirPath).run {
                if (!exists() || !isDirectory) {
                    AppLogger.logInfo("AppUpgradeManager", "dir not exist, create")
                    mkdirs()
                }
            }

            val statFs = StatFs(downloadDirPath)
            val freeSpace = statFs.availableBlocksLong * statFs.blockSizeLong
            val reserveAmount = 100 * 1024 * 1024L
            AppLogger.logWarn("AppUpgradeManager", "downloadDirFreeSpace=$freeSpace, apkSize=$fileSize")
            // The check is skipped when isNullOrZero passes for either value; otherwise size plus
            // a 100 MiB reserve must be strictly below free space, so a 50 MiB APK needs more than
            // 150 MiB free.
            TimeFormatUtils.isNullOrZero(fileSize) || TimeFormatUtils.isNullOrZero(freeSpace) || fileSize!! + reserveAmount < freeSpace
        } catch (e: Exception) {
            AppLogger.logException("AppUpgradeManager", e)
            true
        }

        // resetState here releases the isUpdating claim taken above.
        if (!enoughSpace) {
            AppLogger.logError("AppUpgradeManager", "space is insufficient")
            _eventFlow.emit(UpgradeEvent.NoSpace)
            latestEvent = UpgradeEvent.NoSpace
            AppUpgradeNotifyManager.updateNotification(0, -1)
            resetState()
            return
        }

        // The name depends only on version and signature, so a file from an earlier download of
        // the same release is found here.
        val filePath = File(downloadDirLazy.value, fileName).path
        if (checkFileSHA256(filePath, sha256)) {
            AppLogger.logInfo("AppUpgradeManager", "install, skip download")
            // The claim is released before Install is emitted, so the manager is already idle when
            // collectors receive it.
            resetState()
            _eventFlow.emit(UpgradeEvent.Install)
            installApk(filePath)
            return
        }

        // Downloads immediately when forced or not on a mobile network; otherwise falls through to
        // Confirm.
        if (forceUpdate || !ActiveNetworkUtils.isMobileNetwork()) {
            HnNotificationUtil.getInstance().safeCancelNotification(-1575423304)
            val callback = DownloadCallback(sha256)
            // An unknown size is passed as -1.
            downloadSupport = apiClientLazy.value.createDownloadSupport(
                downloadUrl,
                fileSize ?: -1L,
                downloadDirLazy.value,
                fileName,
                sha256,
                callback
            )
            startDownload()
            return
        }

        // Releases the claim so a later call with forceUpdate set, such as retryDownload(true),
        // can proceed.
        _eventFlow.emit(UpgradeEvent.Confirm)
        latestEvent = UpgradeEvent.Confirm
        resetState()
    }

    /**
     * Returns without starting when a download is already running or no controller was created.
     */
    private fun startDownload() {
        if (isDownloading()) {
            AppLogger.logError("AppUpgradeManager", "startDownload, isDownloading() = true")
            return
        }
        if (downloadSupport == null) {
            AppLogger.logDebug("AppUpgradeManager", "startDownload, downloadSupport is null")
            return
        }
        // Cleared here so a cancel from an earlier download does not suppress errors of this one.
        isCancelled = false
        isDownloadingFlag.set(true)
        downloadSupport?.start()
    }

    /**
     * isCancelled is set before resetState stops the task, so a pause/fail callback arriving
     * afterward is treated as a cancellation.
     */
    fun cancel() {
        isCancelled = true
        latestEvent = null
        resetState()
        AppLogger.logInfo("AppUpgradeNotifyManager", "cancelNotification")
        AppUpgradeNotifyManager.canSendNotify = false
        HnNotificationUtil.getInstance().safeCancelNotification(-1575423304)
    }

    /**
     * An existing file is accepted when the server hash is null or empty, or when the hashes match
     * ignoring case; a missing file is never accepted.
     */
    private fun checkFileSHA256(filePath: String, serverSHA256: String?): Boolean {
        var shouldInstall: Boolean
        if (File(filePath).exists()) {
            val fileSHA256 = FileHashUtil.sha256(filePath)
            shouldInstall = serverSHA256.isNullOrEmpty() ||
                (fileSHA256 != null && fileSHA256.compareTo(serverSHA256, ignoreCase = true) == 0)
            if (shouldInstall) {
                AppLogger.logInfo("AppUpgradeManager", "install apk, filePath=${filePath}, sha256=${fileSHA256}")
            } else {
                AppLogger.logInfo("AppUpgradeManager", "file ${filePath} not exist")
            }
        } else {
            shouldInstall = false
            AppLogger.logInfo("AppUpgradeManager", "file ${filePath} not exist")
        }
        return shouldInstall
    }

    /**
     * Opens the system installer with a FileProvider content URI; the authority is the package
     * name plus ".fileprovider", read permission is granted to the receiver, and NEW_TASK is
     * needed because the activity starts from the application context.
     */
    fun installApk(filePath: String) {
        if (filePath.isBlank()) {
            return
        }
        val apkFile = File(filePath)
        if (apkFile.exists() && apkFile.isFile) {
            AppLogger.logInfo("AppUpgradeManager", "canRequestPackageInstalls = ${AppContext.get().getPackageManager().canRequestPackageInstalls()}")
            val installIntent = Intent(Intent.ACTION_VIEW)
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                val apkUri = FileProvider.getUriForFile(
                    AppContext.get(),
                    AppContext.get().packageName + ".fileprovider",
                    apkFile
                )
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                AppContext.get().startActivity(installIntent)
            } catch (ex: IllegalArgumentException) {
                AppLogger.logDebug("AppUpgradeManager", "install failed!!! ${ex.message}")
            }
        } else {
            AppLogger.logDebug("AppUpgradeManager", "apkFile is not exist")
        }
    }

    /**
     * Carries the expected hash from the request that created it.
     */
    private class DownloadCallback(val apkSha256: String?) : UpgradeDownloadListener {
        override fun onDownloadStart() {
            AppLogger.logInfo("AppUpgradeManager", "onDownloadStart")
        }

        /**
         * Each update launches its own Main coroutine that emits progress, caches it and refreshes
         * the progress notification.
         */
        override fun onDownloadProgress(progress: Int) {
            AppLogger.logInfo("AppUpgradeManager", "onDownloadProgress, progress=${progress}")
            CoroutineScope(Dispatchers.Main).launch {
                _eventFlow.emit(UpgradeEvent.Progress(progress))
                latestEvent = UpgradeEvent.Progress(progress)
                AppUpgradeNotifyManager.updateNotification(3, progress)
            }
        }

        override fun onDownloadSuccess(filePath: String) {
            // Flags are released at once, so isDownloading is already false while the file is
            // being verified on IO.
            isUpdating.set(false)
            isDownloadingFlag.set(false)
            CoroutineScope(Dispatchers.IO).launch {
                _eventFlow.emit(UpgradeEvent.Progress(100))
                AppLogger.logInfo("AppUpgradeManager", "onDownloadSuccess, filePath=${filePath}}")
                if (File(filePath).exists()) {
                    val fileSHA256 = FileHashUtil.sha256(filePath)
                    // Same acceptance rule as checkFileSHA256.
                    if (apkSha256.isNullOrEmpty() ||
                        (fileSHA256 != null && fileSHA256.compareTo(apkSha256, ignoreCase = true) == 0)
                    ) {
                        AppLogger.logInfo("AppUpgradeManager", "install apk, filePath=$filePath, sha256=${fileSHA256}")
                        _eventFlow.emit(UpgradeEvent.Install)
                        // The cached event is cleared and installPending set because the flow now
                        // ends in the installer.
                        latestEvent = null
                        installPending = true
                        AppUpgradeNotifyManager.updateNotification(1, -1)
                        AppLogger.logInfo("AppUpgradeNotifyManager", "disableNotify")
                        AppUpgradeNotifyManager.canSendNotify = false
                        AppUpgradeNotifyManager.foregroundStarted = false
                        // The receiver reference is nulled after unregistering, so it is
                        // unregistered only once.
                        AppUpgradeNotifyManager.upgradeReceiver?.let {
                            AppLogger.logInfo("AppUpgradeNotifyManager", "unregisterNotificationReceiver")
                            ActivityHelper.safeUnregisterReceiver(AppContext.get(), it)
                            AppUpgradeNotifyManager.upgradeReceiver = null
                        }
                        installApk(filePath)
                        downloadSupport = null
                    } else {
                        AppLogger.logInfo("AppUpgradeManager", "sha256 check failed, fileSHA256=$fileSHA256 serverSHA256=$apkSha256")
                        // A hash mismatch cancels the task and reports Error.
                        downloadSupport?.cancelTask(true)
                        _eventFlow.emit(UpgradeEvent.Error)
                        latestEvent = UpgradeEvent.Error
                        AppUpgradeNotifyManager.updateNotification(2, -1)
                        downloadSupport = null
                    }
                } else {
                    AppLogger.logError("AppUpgradeManager", "download failed, file is not exist, filePath=${filePath}")
                    // When the reported file is missing, only the controller is dropped and no
                    // event is emitted.
                    downloadSupport = null
                }
            }
        }

        /**
         * A failure after cancel only dismisses the notification; any other pause or failure
         * resets the flags and reports Error. isCancelled is cleared in both cases.
         */
        override fun onDownloadPauseOrFail(errorCode: Int, errorMsg: String) {
            AppLogger.logDebug("AppUpgradeManager", "onDownloadPauseOrFail, errorCode=${errorCode}, errorMsg=${errorMsg}}")
            CoroutineScope(Dispatchers.IO).launch {
                AppLogger.logWarn("AppUpgradeManager", "isCancel: $isCancelled")
                if (isCancelled) {
                    AppLogger.logInfo("AppUpgradeNotifyManager", "cancelNotification")
                    AppUpgradeNotifyManager.canSendNotify = false
                    HnNotificationUtil.getInstance().safeCancelNotification(-1575423304)
                } else {
                    resetState()
                    latestEvent = UpgradeEvent.Error
                    _eventFlow.emit(UpgradeEvent.Error)
                    AppUpgradeNotifyManager.updateNotification(2, -1)
                }
                isCancelled = false
            }
        }
    }

}
