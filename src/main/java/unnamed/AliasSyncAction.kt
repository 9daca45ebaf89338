/*
 * Passes the user id to EncryptSpMigrator.saveEncryptedValue under the key ALIAS_MI.
 */
package unnamed

object AliasSyncAction {
    suspend fun sync(userId: String) {
        EncryptSpMigrator.saveEncryptedValue("ALIAS_MI", userId)
    }
}
