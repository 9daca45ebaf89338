package unnamed

/** The app's external files folder, or null where there is none. */
object StoragePathProvider {
    @JvmStatic
    fun getExternalFilesPath(): String? = AppContextHolder.context.getExternalFilesDir(null)?.absolutePath
}
