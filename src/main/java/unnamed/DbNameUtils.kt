package unnamed

/** Names a per-user database file: the user id, then the database's own name. */
object DbNameUtils {
    @JvmStatic
    fun getDbName(userId: String, dbName: String): String = userId + "_" + dbName

    @JvmStatic
    fun join(userId: String, dbName: String): String = getDbName(userId, dbName)
}
