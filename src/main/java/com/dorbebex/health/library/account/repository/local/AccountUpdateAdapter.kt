/*
 * Binds an AccountEntity into an UPDATE that rewrites all twelve columns of the row keyed by the
 * entity's userId. AccountDao_Impl.updateAccount runs it through
 * EntityDeletionOrUpdateAdapter.handle, which compiles the query once, calls bind for the entity,
 * executes the statement and returns the number of rows changed. A userId with no matching row
 * gives zero changes.
 */
package com.dorbebex.health.library.account.repository.local

import androidx.annotation.NonNull
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import unnamed.AccountEntity

/**
 * Describe  生成Account的update类
 *
 */
class AccountUpdateAdapter(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<AccountEntity>(database) {
    @NonNull
    override fun createQuery(): String {
        // OR ABORT makes a constraint violation fail the statement and undo its changes. The WHERE
        // clause uses the same userId that is written to the first column, so this statement never
        // changes the key itself.
        return "UPDATE OR ABORT `AccountEntity` SET `userId` = ?,`account` = ?,`headPictureUrl` = ?,`nickName` = ?,`birthDate` = ?,`gender` = ?,`accessToken` = ?,`refreshToken` = ?,`homeCountry` = ?,`height` = ?,`weight` = ?,`city` = ? WHERE `userId` = ?"
    }

    /**
     * Binds 13 arguments: indexes 1 to 12 are the SET columns in query order, with the numeric
     * height and weight widened to Long and Double, and index 13 is the WHERE userId.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: AccountEntity) {
        if (entity.userId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.userId)
        }
        if (entity.account == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, entity.account)
        }
        if (entity.headPictureUrl == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.headPictureUrl)
        }
        if (entity.nickName == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, entity.nickName)
        }
        if (entity.birthDate == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, entity.birthDate)
        }
        if (entity.gender == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, entity.gender)
        }
        if (entity.accessToken == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, entity.accessToken)
        }
        if (entity.refreshToken == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, entity.refreshToken)
        }
        if (entity.homeCountry == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, entity.homeCountry)
        }
        statement.bindLong(10, entity.height.toLong())
        statement.bindDouble(11, entity.weight.toDouble())
        if (entity.city == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, entity.city)
        }
        // userId is bound a second time, this time for the WHERE clause; with a null userId the
        // condition matches no row and the update does nothing.
        if (entity.userId == null) {
            statement.bindNull(13)
        } else {
            statement.bindString(13, entity.userId)
        }
    }
}
