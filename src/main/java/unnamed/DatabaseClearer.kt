/*
 * Deletes every database listed by the app context, one name at a time, when the stored suspend
 * lambda runs in a coroutine scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

object DatabaseClearer {

    /**
     * 清除数据库
     */
    val clearDatabases: suspend CoroutineScope.() -> Unit = {
        // 获取数据库的名称
        val databaseNames = AppContextHolder.getContext().databaseList()

        // 遍历删除
        for (name in databaseNames) {
            AppContextHolder.getContext().deleteDatabase(name)
        }
    }
}
