/*
 * Defines a reusable compiled DELETE that removes the AccountEntity rows whose userId equals its
 * one bound argument; a NULL argument matches nothing.
 */
package com.dorbebex.health.library.account.repository.local

import androidx.annotation.NonNull
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Describe 输入删除用户信息的类
 *
 */
class DeleteAccountByUserIdStatement(database: RoomDatabase) :
        SharedSQLiteStatement(database) {
    @NonNull
    override fun createQuery(): String {
        return "DELETE FROM AccountEntity  WHERE userId==?"
    }
}
