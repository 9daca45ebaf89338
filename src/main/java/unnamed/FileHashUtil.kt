package unnamed

import java.io.File
import java.security.MessageDigest

object FileHashUtil {
    /** Lower-case hex SHA-256 of the file's bytes, or null when it can't be read. */
    @JvmStatic
    fun sha256(filePath: String): String? = try {
        val digest = MessageDigest.getInstance("SHA-256")
        File(filePath).inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        digest.digest().joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        AppLogger.logException("FileHashUtil", e)
        null
    }
}
