/*
 * Upgrades schema 1 to 2 by adding a non-null integer column abnormal_date to the friend table,
 * with existing rows set to 0.
 */
package com.dorbebex.research.library.db

import androidx.sqlite.db.SupportSQLiteDatabase

object Migration1To2 : Function1<SupportSQLiteDatabase, Unit> {
    override fun invoke(db: SupportSQLiteDatabase) {
        // 添加字段 abnormal_date
        db.execSQL("ALTER TABLE `${com.dorbebex.research.library.db.HnAppDataBase.Companion.TABLE_FRIEND}` ADD COLUMN `abnormal_date` INTEGER NOT NULL DEFAULT 0")
    }
}
