package unnamed

import java.io.File

object FileUtil {
    /** Creates the folder (and its parents) unless it exists. */
    @JvmStatic
    fun ensureDirectory(path: String): Boolean {
        val dir = File(path)
        return dir.isDirectory || dir.mkdirs()
    }
}
