package unnamed

/** Progress and result of one upgrade-package download. */
interface UpgradeDownloadListener {
    fun onDownloadStart()
    fun onDownloadProgress(progress: Int)
    fun onDownloadSuccess(filePath: String)
    fun onDownloadPauseOrFail(errorCode: Int, errorMsg: String)
}
