/*
 * Binds every AccountEntity field into a twelve-column INSERT OR REPLACE on the AccountEntity
 * table. AccountDao_Impl.insertAccount uses it through EntityInsertionAdapter.insert, which
 * compiles the query and calls bind for the entity before executing it. Because the placeholders
 * are positional, the column list in createQuery and the indexes in bind must change together.
 */
package com.dorbebex.health.library.account.repository.local

import androidx.annotation.NonNull
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import unnamed.AccountEntity

/**
 * Describe  生成Account的insert类
 *
 */
class AccountInsertAdapter(database: RoomDatabase) :
        EntityInsertionAdapter<AccountEntity>(database) {
    @NonNull
    override fun createQuery(): String {
        // The placeholder order must match the bind indexes below: userId is 1 and city is 12.
        // Reordering one without the other writes values into the wrong columns. OR REPLACE
        // deletes the conflicting row and then inserts the new one.
        return "INSERT OR REPLACE INTO `AccountEntity` (`userId`,`account`,`headPictureUrl`,`nickName`,`birthDate`,`gender`,`accessToken`,`refreshToken`,`homeCountry`,`height`,`weight`,`city`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Nullable text fields bind SQL NULL explicitly when null, because bindString rejects a null
     * value.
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
        // Height widens to Long and weight to Double because SQLite statements bind only 64-bit
        // integers and doubles; for example, weight 62.5F binds as 62.5 and height 175 binds as
        // 175L.
        statement.bindLong(10, entity.height.toLong())
        statement.bindDouble(11, entity.weight.toDouble())
        if (entity.city == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, entity.city)
        }
    }
}
