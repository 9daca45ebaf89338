package unnamed

/** The file name of a per-account database: the user id followed by the database's suffix. */
object DbNameUtils {
    @JvmStatic
    fun join(userId: String, suffix: String): String = userId + suffix

    @JvmStatic
    fun getDbName(userId: String, suffix: String): String = join(userId, suffix)
}
