package unnamed

/** Per-account database file names: the user id joined to the database's suffix, or to its own name with "_". */
object DbNameUtils {
    @JvmStatic
    fun join(userId: String, suffix: String): String = userId + suffix

    @JvmStatic
    fun getDbName(userId: String, dbName: String): String = userId + "_" + dbName
}
