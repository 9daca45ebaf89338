package unnamed

/** Root folders of the plugin files: downloads go to the cache, installed plugins to the files folder. */
object AppPaths {
    @JvmStatic
    fun getDownloadRootPath(): String = AppContextHolder.getContext().cacheDir.path

    @JvmStatic
    fun getInstallRootPath(): String = AppContextHolder.getContext().filesDir.path
}
