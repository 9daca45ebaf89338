/*
 * Defines a reusable compiled statement that deletes every row of the AccountEntity table; it has
 * no arguments to bind.
 */
package com.dorbebex.health.library.account.repository.local

import androidx.annotation.NonNull
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Describe 删除所有用户的实体类
 *
 */
class DeleteAllAccountsStatement(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
    @NonNull
    override fun createQuery(): String {
        return "DELETE FROM AccountEntity"
    }
}
