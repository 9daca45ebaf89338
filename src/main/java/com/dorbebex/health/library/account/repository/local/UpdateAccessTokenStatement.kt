/*
 * Defines a reusable compiled UPDATE that sets accessToken on the matching userId rows; callers
 * bind the token at index 1 and userId at index 2.
 */
package com.dorbebex.health.library.account.repository.local

import androidx.annotation.NonNull
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Describe 输入修改accessToken的类
 *
 */
class UpdateAccessTokenStatement(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
    @NonNull
    override fun createQuery(): String {
        return "UPDATE AccountEntity SET accessToken=? WHERE userId = ?"
    }
}
